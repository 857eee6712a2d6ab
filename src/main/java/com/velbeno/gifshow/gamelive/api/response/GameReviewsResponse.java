/*
 * Cursor-paged list of game reviews read from "reviewList", where hasMore asks RequestUtils to
 * judge "pcursor". Unlike GameDetailReviewsResponse, each review keeps whatever game info it was
 * sent with.
 */
package com.velbeno.gifshow.gamelive.api.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.gamelive.model.QGameReview;
import com.velbeno.gifshow.retrofit.page.PageResult;
import com.velbeno.gifshow.retrofit.tools.RequestUtils;

import java.util.List;

public final class GameReviewsResponse implements PageResult<QGameReview> {
    @SerializedName("pcursor")
    public String mCursor;

    @SerializedName("reviewList")
    public List<QGameReview> mReviews;

    @Override
    public final List<QGameReview> getItems() {
        return mReviews;
    }

    @Override
    public final boolean hasMore() {
        return RequestUtils.hasMore(mCursor);
    }
}
