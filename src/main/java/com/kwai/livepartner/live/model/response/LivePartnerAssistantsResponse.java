/*
 * Gson model of one page of assistant users, fitted to the PageResult paging contract. getItems
 * returns the assistantList users. The pcursor string is the only paging state: getCursor exposes
 * it, and hasMore passes it to RequestUtils.hasMore.
 */
package com.kwai.livepartner.live.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.retrofit.page.PageResult;
import com.velbeno.gifshow.retrofit.tools.RequestUtils;

import java.io.Serializable;
import java.util.List;

public class LivePartnerAssistantsResponse implements PageResult<QUser>, Serializable {
    private static final long serialVersionUID = 7341188337700533672L;

    @SerializedName("pcursor")
    private String mCursor;

    @SerializedName("assistantList")
    private List<QUser> mUsers;

    public String getCursor() {
        return this.mCursor;
    }

    @Override
    public List<QUser> getItems() {
        return this.mUsers;
    }

    @Override
    public boolean hasMore() {
        return RequestUtils.hasMore(this.mCursor);
    }
}
