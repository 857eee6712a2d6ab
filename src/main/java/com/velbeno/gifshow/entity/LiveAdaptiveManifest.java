package com.velbeno.gifshow.entity;

import com.google.gson.annotations.SerializedName;
import com.velbeno.httpdns.ResolvedHost;

import java.io.Serializable;

/**
 * An adaptive live stream on one CDN: its bitrates, and, for a copy made for one resolved ip, the
 * host the ip stands for.
 */
public class LiveAdaptiveManifest implements Serializable {
    private static final long serialVersionUID = -4651720402376208391L;

    @SerializedName("version")
    public String mVersion;

    @SerializedName("type")
    public String mType;

    @SerializedName("freeTrafficCdn")
    public Boolean mIsFreeTrafficCdn = Boolean.FALSE;

    @SerializedName("adaptationSet")
    public AdaptationSet mAdaptationSet;

    public transient String mHost;

    public transient ResolvedHost mResolvedIP;

    public LiveAdaptiveManifest() {
    }

    public LiveAdaptiveManifest(String version, String type, Boolean isFreeTrafficCdn, AdaptationSet adaptationSet,
            String host, ResolvedHost resolvedIP) {
        this.mVersion = version;
        this.mType = type;
        this.mIsFreeTrafficCdn = isFreeTrafficCdn;
        this.mAdaptationSet = adaptationSet;
        this.mHost = host;
        this.mResolvedIP = resolvedIP;
    }
}
