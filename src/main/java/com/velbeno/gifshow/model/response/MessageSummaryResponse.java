/*
 * Gson maps a page of message summaries onto this class from users_list and keeps the pcursor
 * cursor alongside. hasMore here ignores the cursor and reports another page whenever
 * CollectionUtils.isEmpty finds the list non-empty, so the first empty page ends paging.
 */
package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.entity.MessageSummary;
import com.velbeno.gifshow.retrofit.page.PageResult;
import com.velbeno.utility.CollectionUtils;

import java.io.Serializable;
import java.util.List;

public class MessageSummaryResponse implements PageResult<MessageSummary>, Serializable {
    private static final long serialVersionUID = 3527233299512768764L;
    @SerializedName("users_list")
    public List<MessageSummary> mMessages;
    @SerializedName("pcursor")
    public String mCursor;

    public String getCursor() {
        return this.mCursor;
    }

    @Override
    public List<MessageSummary> getItems() {
        return this.mMessages;
    }

    @Override
    public boolean hasMore() {
        return !CollectionUtils.isEmpty(this.mMessages);
    }
}
