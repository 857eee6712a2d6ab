/*
 * Gson model of one page of blocked-user records under the PageResult contract. getItems returns
 * the blockedRecord list. Paging rests on the pcursor string, which getCursor returns and hasMore
 * hands to RequestUtils.hasMore.
 */
package com.kwai.livepartner.live.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.model.BlockUser;
import com.velbeno.gifshow.retrofit.page.PageResult;
import com.velbeno.gifshow.retrofit.tools.RequestUtils;

import java.io.Serializable;
import java.util.List;

public class LivePartnerBlockUserResponse implements PageResult<BlockUser>, Serializable {

    @SerializedName("blockedRecord")
    private List<BlockUser> mBlockUsers;

    @SerializedName("pcursor")
    private String mCursor;

    public String getCursor() {
        return this.mCursor;
    }

    @Override
    public List<BlockUser> getItems() {
        return this.mBlockUsers;
    }

    @Override
    public boolean hasMore() {
        return RequestUtils.hasMore(this.mCursor);
    }
}
