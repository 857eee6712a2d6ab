/*
 * Decodes one page of blocked users; the one pcursor value both feeds getCursor and decides
 * hasMore through RequestUtils, so the two always agree.
 */
package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.model.BlockUser;
import com.velbeno.gifshow.retrofit.page.PageResult;
import com.velbeno.gifshow.retrofit.tools.RequestUtils;

import java.io.Serializable;
import java.util.List;

/**
 * One page of blocked users.
 */
public class BlockUserResponse implements PageResult<BlockUser>, Serializable {
    private static final long serialVersionUID = -1260573395018406385L;

    @SerializedName("blockedUsers")
    public List<BlockUser> mBlockUsers;

    @SerializedName("pcursor")
    public String mCursor;

    /**
     * Returns the raw cursor as decoded, with no check of its value.
     */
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
