package com.kwai.chat.kwailink.os.network;

/**
 * Kind of network a NetworkState was taken on.
 */
public enum NetworkType {
    NONE,
    WIFI,
    MOBILE_2G,
    MOBILE_3G,
    ETHERNET,
    OTHERS
}
