/*
 * One page of the notice list response: the notices under notifies, and under pcursor the cursor
 * for the next request.
 */
package com.velbeno.gifshow.reminder.gamereview;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.retrofit.page.PageResult;
import com.velbeno.gifshow.retrofit.tools.RequestUtils;

import java.io.Serializable;
import java.util.List;

public class QGameReviewNoticeResponse implements PageResult<QGameReviewNotice>, Serializable {
    private static final long serialVersionUID = 316250899382292025L;

    @SerializedName("pcursor")
    public String mCursor;
    @SerializedName("notifies")
    public List<QGameReviewNotice> mGameReviewNotices;

    public String getCursor() {
        return this.mCursor;
    }

    @Override
    public List<QGameReviewNotice> getItems() {
        return this.mGameReviewNotices;
    }

    @Override
    public boolean hasMore() {
        // RequestUtils decides from the cursor alone whether more pages exist;
        // GameReviewNoticePageList sends this cursor with the next request.
        return RequestUtils.hasMore(this.mCursor);
    }
}
