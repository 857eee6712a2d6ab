/*
 * Gson-serialized encoder settings sent with the push request: bitrate bounds and starting rate,
 * key frame interval, frame rate, quality type, resolution, game id and a free-form video config
 * string. Each field is tied to the JSON key in its annotation, so renaming a Java field keeps the
 * wire format, but changing a key does not.
 */
package com.kwai.livepartner.live.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Encoder settings sent with the start-push request as JSON.
 */
public class PushInfo implements Serializable {
    private static final long serialVersionUID = 5309184622190817032L;

    @SerializedName("maxBitRate")
    public int mMaxBitRate;

    @SerializedName("minBitRate")
    public int mMinBitRate;

    @SerializedName("initBitRate")
    public int mInitBitRate;

    @SerializedName("keyFrameInterval")
    public int mKeyFrameInterval;

    @SerializedName("gameId")
    public int mGameId;

    @SerializedName("videoFrameRate")
    public int mVideoFrameRate;

    @SerializedName("videoQualityType")
    public int mVideoQualityType;

    @SerializedName("videoConfig")
    public String mVideoConfig;

    @SerializedName("resolution")
    public int mResolution;
}
