/*
 * Answers network questions by asking ConnectivityManager afresh on every call, with nothing
 * cached, and hands Wi-Fi details to WifiInfoUtils. Any failure to reach the service reads as no
 * network: not available, not Wi-Fi, type -1 and an empty subtype.
 */
package com.kwai.chat.kwailink.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.kwai.chat.kwailink.os.network.WifiInfoUtils;

/**
 * The active network as the link sees it.
 */
public final class NetworkState {
    /**
     * The Wi-Fi access point the device is on.
     */
    public static final class WifiState {
        public String describe() {
            return WifiInfoUtils.getWifiInfoDescription();
        }

        /**
         * The BSSID tells one access point from another.
         */
        public String getIdentity() {
            return WifiInfoUtils.getBssid();
        }
    }

    public static final WifiState wifi = new WifiState();

    private NetworkState() {
    }

    /**
     * Shared lookup for every query; it returns null when there is no app context, when there is
     * no service, or when anything throws, so callers only need to check for null.
     */
    private static NetworkInfo activeInfo() {
        try {
            Context context = AppContext.getContext();
            if (context == null) {
                return null;
            }
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Throwable e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeInfo();
        // A network that exists but is still connecting counts as unavailable.
        return info != null && info.isConnected();
    }

    public static boolean isWifi() {
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * ConnectivityManager's type of the active network, -1 without one.
     */
    public static int getNetworkType() {
        NetworkInfo info = activeInfo();
        return info == null ? -1 : info.getType();
    }

    public static String getNetworkSubtype() {
        NetworkInfo info = activeInfo();
        // Returns empty rather than null, so callers can log or compare it without a check.
        return info == null || info.getSubtypeName() == null ? "" : info.getSubtypeName();
    }
}
