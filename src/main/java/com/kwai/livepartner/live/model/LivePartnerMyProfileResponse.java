/*
 * Gson-mapped streamer counters: fans count and two coin balances, read from the JSON keys
 * fansCount, ksCoin and ksZuan; a key absent from the JSON leaves its field at 0.
 */
package com.kwai.livepartner.live.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The streamer's own counters shown on the streamer home.
 */
public class LivePartnerMyProfileResponse implements Serializable {
    private static final long serialVersionUID = 8174061735264123807L;

    @SerializedName("fansCount")
    public long mFansCount;

    @SerializedName("ksCoin")
    public long mKsCoin;

    @SerializedName("ksZuan")
    public long mKsZuan;
}
