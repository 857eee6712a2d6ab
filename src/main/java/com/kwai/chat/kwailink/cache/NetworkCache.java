package com.kwai.chat.kwailink.cache;

import com.kwai.chat.kwailink.config.IpInfoManager;
import com.kwai.chat.kwailink.os.DeviceInfo;

/**
 * Remembers which network the address lists were read for; on a network change the session
 * manager resets it, and the address lists are read again for the new network.
 */
public final class NetworkCache {
    private static final NetworkCache INSTANCE = new NetworkCache();
    private volatile String mNetworkKey;

    public static NetworkCache getInstance() {
        return INSTANCE;
    }

    public String getNetworkKey() {
        return mNetworkKey;
    }

    public void reset() {
        mNetworkKey = DeviceInfo.keyProvider.getDeviceKey();
        IpInfoManager ipInfo = IpInfoManager.getInstance();
        ipInfo.setCacheKey(ipInfo.cacheKey);
    }
}
