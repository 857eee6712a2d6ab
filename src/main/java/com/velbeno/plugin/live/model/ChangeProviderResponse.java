package com.velbeno.plugin.live.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of the change-provider call: a new push url, empty when no other provider is left.
 */
public class ChangeProviderResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("pushRtmpUrl")
    public String mPushRtmpUrl;
}
