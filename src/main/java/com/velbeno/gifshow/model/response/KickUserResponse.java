package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.model.KickUser;
import com.velbeno.gifshow.retrofit.page.PageResult;

import java.io.Serializable;
import java.util.List;

/**
 * The users sent out of a live room; one page holds them all.
 */
public class KickUserResponse implements PageResult<KickUser>, Serializable {
    private static final long serialVersionUID = 7424769044551951525L;

    @SerializedName("kickedUsers")
    public List<KickUser> mKickUsers;

    @Override
    public List<KickUser> getItems() {
        return this.mKickUsers;
    }

    @Override
    public boolean hasMore() {
        return false;
    }
}
