package com.velbeno.gifshow.entity.feed;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.model.CDNUrl;

import java.io.Serializable;
import java.util.List;

/**
 * One quality of a video: its size, bitrates and the CDN urls serving it.
 */
public class PhotoRepresentation implements Serializable {
    private static final long serialVersionUID = -3604216493839473392L;

    @SerializedName("avgBitrate")
    public int mAvgBitrate;

    @SerializedName("maxBitrate")
    public int mMaxBitrate;

    @SerializedName("width")
    public int mWidth;

    @SerializedName("height")
    public int mHeight;

    @SerializedName("url")
    public List<CDNUrl> mUrls;
}
