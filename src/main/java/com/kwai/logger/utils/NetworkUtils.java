package com.kwai.logger.utils;

import android.content.Context;

/**
 * Network state for the upload rules, as the chat components' NetworkUtils reads it: -1 no network,
 * 1 Wi-Fi, 2/3/4 a 2G/3G/4G mobile network, 0 a network of another kind.
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static int getNetworkType(Context context) {
        return com.kwai.chat.components.utils.NetworkUtils.getNetworkType(context);
    }

    public static boolean isWifiConnected(Context context) {
        return com.kwai.chat.components.utils.NetworkUtils.isWifi(context);
    }
}
