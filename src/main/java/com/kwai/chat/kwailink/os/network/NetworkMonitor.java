package com.kwai.chat.kwailink.os.network;

/**
 * Network type and name that link quality records carry.
 */
public final class NetworkMonitor {
    private NetworkMonitor() {
    }

    /**
     * The NetworkType's ordinal: 0 none, 1 Wi-Fi, 2 and 3 mobile, 4 ethernet, 5 others.
     */
    public static int getNetworkType() {
        return NetworkHelper.getNetworkType().ordinal();
    }

    /**
     * The APN on mobile networks, the type's name elsewhere.
     */
    public static String getNetworkName() {
        NetworkState state = NetworkHelper.getState();
        return NetworkHelper.isMobile() ? state.getApnName() : state.type.name();
    }
}
