package com.velbeno.plugin.live.model;

import com.google.gson.annotations.SerializedName;

/**
 * A notice from the server shown in the comment list for a while.
 */
public class SystemNoticeMessage extends QLiveMessage {
    private static final long serialVersionUID = 1L;

    @SerializedName("displayDuration")
    public long mDisplayDuration;

    @SerializedName("title")
    public String mTitle;

    @SerializedName("displayType")
    public int mDisplayType;
}
