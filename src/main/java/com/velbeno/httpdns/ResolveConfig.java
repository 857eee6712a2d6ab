/*
 * Gson fills the fields by their serialized names, and the classes are Serializable so a whole
 * config can be stored or passed along. Each nested HostConfig groups a name with its list of
 * hosts. Fields missing from the JSON keep Java defaults, that is null lists and zero numbers.
 */
package com.velbeno.httpdns;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The server's HTTP DNS settings, from the startup config: which hosts to resolve and the
 * resolver's timings and counts.
 */
public class ResolveConfig implements Serializable {
    /**
     * A fixed serialVersionUID lets Java serialization read a stored copy for as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 2709393512813398424L;

    @SerializedName("hosts")
    public List<HostConfig> mHostConfigs;

    @SerializedName("fetchAdvanceDuration")
    public long mFetchAdvanceDuration;

    @SerializedName("goodRttThreshold")
    public long mGoodRttThreshold;

    @SerializedName("localResolveCount")
    public int mLocalResolveCount;

    @SerializedName("networkResolveCount")
    public int mNetworkResolveCount;

    @SerializedName("pingIpTimeout")
    public long mPingIpTimeout;

    @SerializedName("pingResultCount")
    public int mPingResultCount;

    @SerializedName("resolveIpTimeout")
    public long mResolveIpTimeout;

    @SerializedName("ttl")
    public long mTtl;

    public static class HostConfig implements Serializable {
        private static final long serialVersionUID = -4427226316830357231L;

        @SerializedName("name")
        public String mName;

        @SerializedName("hosts")
        public List<String> mHosts;
    }
}
