package com.kuaishou.godzilla.httpdns;

import java.util.List;

/**
 * Part of the stand-in for the godzilla native HTTP DNS resolver: its settings.
 */
public class ResolveConfig {
    public List<HostConfig> mHostConfigs;
    public long mFetchAdvanceDuration;
    public long mGoodRttThreshold;
    public int mLocalResolveCount;
    public int mNetworkResolveCount;
    public long mPingIpTimeout;
    public int mPingResultCount;
    public long mResolveIpTimeout;
    public long mTtl;

    public static class HostConfig {
        public String mName;
        public List<String> mHosts;
    }

    @Override
    public String toString() {
        return "ResolveConfig{hosts=" + (mHostConfigs == null ? 0 : mHostConfigs.size()) + ", ttl=" + mTtl + "}";
    }
}
