package com.velbeno.gifshow.settings.live.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The answer to a live-notice switch change: how many streamers now have notices on.
 */
public class LiveConfigModifyResponse implements Serializable {
    private static final long serialVersionUID = 1830478211442813506L;

    @SerializedName("pushCount")
    public String pushCount;
}
