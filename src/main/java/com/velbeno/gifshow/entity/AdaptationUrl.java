/*
 * Gson fills the public fields from the url, id and bitrate keys; the three-argument constructor
 * builds an entry in code.
 */
package com.velbeno.gifshow.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One bitrate of an adaptive live stream.
 */
public class AdaptationUrl implements Serializable {
    private static final long serialVersionUID = -1640618011802412735L;

    @SerializedName("url")
    public String mUrl;

    @SerializedName("id")
    public int mId;

    @SerializedName("bitrate")
    public int mBitrate;

    public AdaptationUrl() {
    }

    public AdaptationUrl(String url, int id, int bitrate) {
        this.mUrl = url;
        this.mId = id;
        this.mBitrate = bitrate;
    }
}
