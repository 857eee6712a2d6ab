package com.velbeno.gifshow.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The JSON of a shared link's "openFrom" query parameter: where the link was opened from
 * (channel) and the share channel it was sent through (shareType).
 */
public class H5OpenFrom implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("channel")
    public String mChannel;

    @SerializedName("shareType")
    public String mShareType = "";

    /** The page the shared link opens. */
    @SerializedName("url")
    public String mUrl;
}
