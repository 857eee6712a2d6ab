/*
 * Wraps a live room's assistant list as a single-page result: getItems hands the decoded list to
 * the pager, and hasMore ends paging at once.
 */
package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.entity.UserInfo;
import com.velbeno.gifshow.retrofit.page.PageResult;

import java.io.Serializable;
import java.util.List;

/**
 * The assistants of a live room; one page holds them all.
 */
public class AssistantsResponse implements PageResult<UserInfo>, Serializable {
    private static final long serialVersionUID = 8552536957158439889L;

    @SerializedName("assistants")
    public List<UserInfo> mAssistants;

    @Override
    public List<UserInfo> getItems() {
        return this.mAssistants;
    }

    @Override
    public boolean hasMore() {
        // Fixed to false, so no second page is ever asked for.
        return false;
    }
}
