package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The encoder settings the server picks for a streamer's chosen quality: bitrates, key frame
 * interval (s), frame rate, resolution ("WIDTHxHEIGHT") and the encoder's own config.
 */
public class CheckResolutionResponse implements Serializable {
    private static final long serialVersionUID = 7563906322785121539L;

    @SerializedName("videoMaxBitrate")
    public long mVideoMaxBitrate;

    @SerializedName("videoMinBitrate")
    public long mVideoMinBitrate;

    @SerializedName("videoInitBitrate")
    public long mVideoInitBitrate;

    @SerializedName("iFrameInterval")
    public int mIFrameInterval;

    @SerializedName("fps")
    public int mFps;

    @SerializedName("resolution")
    public String mResolution;

    @SerializedName("videoConfig")
    public String mVideoConfig;
}
