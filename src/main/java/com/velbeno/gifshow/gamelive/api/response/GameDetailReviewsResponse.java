/*
 * Page of reviews for one game, plus that game's info. The game info is sent once for the whole
 * page, and afterDeserialize copies that shared object onto every review so that each item carries
 * it.
 */
package com.velbeno.gifshow.gamelive.api.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.gamelive.model.QGameReview;
import com.velbeno.gifshow.retrofit.page.PageResult;
import com.velbeno.gifshow.retrofit.tools.RequestUtils;
import com.velbeno.utility.gson.AfterDeserializeCallback;

import java.util.List;

public final class GameDetailReviewsResponse implements PageResult<QGameReview>
        , AfterDeserializeCallback {

    @SerializedName("pcursor")
    public String mCursor;

    @SerializedName("reviewList")
    public List<QGameReview> mReviews;

    @SerializedName("gameInfo")
    public QGameInfo mGameInfo;

    @Override
    public final List<QGameReview> getItems() {
        return mReviews;
    }

    @Override
    public final boolean hasMore() {
        return RequestUtils.hasMore(mCursor);
    }

    /**
     * Both fields must already be filled; if either is null, nothing changes. Every review
     * receives the same QGameInfo instance, which replaces any game info the review already had.
     */
    @Override
    public final void afterDeserialize() {
        if (mGameInfo != null && mReviews != null) {
            for (QGameReview review : mReviews) {
                review.mQGameInfo = mGameInfo;
            }
        }
    }
}
