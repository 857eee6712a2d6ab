/*
 * Builds a fresh NetworkState from the active network on every call, and each helper takes its own
 * snapshot through getState, so two helpers called in a row may see different networks.
 */
package com.kwai.chat.kwailink.os.network;

import android.content.Context;
import android.net.ConnectivityManager;

import com.kwai.chat.kwailink.base.AppContext;

/**
 * Reads the active network into a NetworkState snapshot.
 */
public class NetworkHelper {
    public static NetworkState getState() {
        try {
            Context context = AppContext.getContext();
            ConnectivityManager cm = context == null ? null
                    : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing context, a missing ConnectivityManager and no active network all reach
            // fromInfo as null.
            return NetworkState.fromInfo(cm == null ? null : cm.getActiveNetworkInfo());
        } catch (Throwable e) {
            // Any failure while reading the system service gives the same null-info snapshot
            // instead of throwing to callers.
            return NetworkState.fromInfo(null);
        }
    }

    public static boolean isAvailable() {
        return getState().connected;
    }

    public static NetworkType getNetworkType() {
        return getState().type;
    }

    public static boolean isWifi() {
        return NetworkType.WIFI.equals(getNetworkType());
    }

    public static boolean isMobile() {
        NetworkType type = getNetworkType();
        // Only MOBILE_2G and MOBILE_3G count as mobile; ETHERNET and OTHERS do not.
        return NetworkType.MOBILE_2G.equals(type) || NetworkType.MOBILE_3G.equals(type);
    }

    public static String getApnName() {
        return getState().getApnName();
    }
}
