package com.velbeno.gifshow.settings.live.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.retrofit.page.PageResponse;
import com.velbeno.gifshow.settings.live.model.LiveConfigTypes;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the live-notice list (/api/message/live/config): the global switch and the streamers.
 */
public class LiveConfigListResponse implements Serializable, PageResponse<LiveConfigTypes> {
    private static final long serialVersionUID = -4906611797001409346L;

    @SerializedName("pcursor")
    public String cursor;

    @SerializedName("enabled")
    public boolean enabled;

    @SerializedName("configs")
    public List<LiveConfigTypes> items;

    @Override
    public List<LiveConfigTypes> getItems() {
        return items;
    }

    /** The server marks the last page with the cursor "no_more". */
    @Override
    public boolean hasMore() {
        return cursor != null && cursor.length() > 0 && !"no_more".equals(cursor);
    }
}
