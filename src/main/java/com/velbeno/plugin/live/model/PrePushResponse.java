package com.velbeno.plugin.live.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the pre-push call: whether to push to the origin (after probing its ping address) or
 * to the CDN, and whether a failed push may fall back.
 */
public class PrePushResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("allowFallback")
    public boolean mAllowFallback;

    @SerializedName("changeProviderDelay")
    public long mChangeProviderDelay;

    @SerializedName("hostName")
    public String mHostName;

    @SerializedName("isOrigin")
    public boolean mIsOrigin;

    @SerializedName("pingAddr")
    public List<String> mPingAddr;

    @SerializedName("liveStreamId")
    public String mLiveStreamId;

    @SerializedName("prePushAttach")
    public String mPrePushAttach;
}
