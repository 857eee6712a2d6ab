/*
 * Page of game review comments in which only the root comments are the paged items. The
 * sub-comment list and the string-keyed sub-comment map are carried along unchanged.
 */
package com.velbeno.gifshow.gamelive.api.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.gamelive.model.QGameReviewComment;
import com.velbeno.gifshow.gamelive.model.QGameReviewSubComment;
import com.velbeno.gifshow.retrofit.page.PageResult;
import com.velbeno.gifshow.retrofit.tools.RequestUtils;

import java.util.List;
import java.util.Map;

public final class GameReviewCommentListResponse implements PageResult<QGameReviewComment> {

    @SerializedName("pcursor")
    public String mCursor;

    @SerializedName("rootCommentList")
    public List<QGameReviewComment> mRootComments;

    @SerializedName("subCommentList")
    public List<QGameReviewComment> mSubComments;

    @SerializedName("subCommentMap")
    public Map<String, QGameReviewSubComment> mSubCommentMap;

    /**
     * Sub-comments are not part of the items, so callers must read mSubComments or mSubCommentMap
     * directly.
     */
    @Override
    public final List<QGameReviewComment> getItems() {
        return mRootComments;
    }

    @Override
    public final boolean hasMore() {
        return RequestUtils.hasMore(mCursor);
    }
}
