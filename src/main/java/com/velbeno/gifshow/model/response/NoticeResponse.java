/*
 * One page of notices for paged loading: getItems gives the parsed notifies list, and hasMore lets
 * RequestUtils.hasMore judge from pcursor whether another page follows.
 */
package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.entity.QNotice;
import com.velbeno.gifshow.retrofit.page.PageResponse;
import com.velbeno.gifshow.retrofit.tools.RequestUtils;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the notice list.
 */
public class NoticeResponse implements PageResponse<QNotice>, Serializable {
    private static final long serialVersionUID = -3310496178233457727L;

    @SerializedName("notifies")
    public List<QNotice> mNotices;

    /**
     * Cursor for the next page; passed as-is to RequestUtils.hasMore.
     */
    @SerializedName("pcursor")
    public String mCursor;

    /** Insert time of the newest notice; 0 when the server sends none. */
    @SerializedName("latest_insert_time")
    public long mLastInsertTime;

    @Override
    public List<QNotice> getItems() {
        // Null when the answer lacks the notifies key.
        return mNotices;
    }

    @Override
    public boolean hasMore() {
        return RequestUtils.hasMore(mCursor);
    }
}
