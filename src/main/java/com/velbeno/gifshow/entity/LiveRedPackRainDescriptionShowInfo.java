package com.velbeno.gifshow.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Whether the description of a red pack rain was shown in a live room.
 */
public class LiveRedPackRainDescriptionShowInfo implements Serializable {
    private static final long serialVersionUID = 4936010759949298306L;

    @SerializedName("liveRainId")
    public String mLiveRainId;

    @SerializedName("liveShowEnable")
    public boolean mLiveShowEnable;

    /** Remembers which rain the flag belongs to. */
    public void setLiveShowEnable(String rainId, boolean enable) {
        mLiveRainId = rainId;
        mLiveShowEnable = enable;
    }
}
