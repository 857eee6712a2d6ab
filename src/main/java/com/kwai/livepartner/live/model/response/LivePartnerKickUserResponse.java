/*
 * Gson model of one page of kicked users under the PageResult contract. getItems returns the
 * kickedUsers list. The pcursor string carries the paging state: getCursor returns it and hasMore
 * decides through RequestUtils.hasMore.
 */
package com.kwai.livepartner.live.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.model.KickUser;
import com.velbeno.gifshow.retrofit.page.PageResult;
import com.velbeno.gifshow.retrofit.tools.RequestUtils;

import java.io.Serializable;
import java.util.List;

public class LivePartnerKickUserResponse implements PageResult<KickUser>, Serializable {
    @SerializedName("pcursor")
    private String mCursor;

    @SerializedName("kickedUsers")
    private List<KickUser> mKickUsers;

    public String getCursor() {
        return this.mCursor;
    }

    @Override
    public List<KickUser> getItems() {
        return this.mKickUsers;
    }

    @Override
    public boolean hasMore() {
        return RequestUtils.hasMore(this.mCursor);
    }
}
