/*
 * Queries ConnectivityManager for the active network's state and type, and for whether the mobile
 * or Wi-Fi network is connected. Each call looks the service up again and keeps no state.
 */
package com.velbeno.utility.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

public final class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        // Any exception, such as a null context, is swallowed and reported as no network.
        boolean z = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    z = true;
                }
            }
        } catch (Exception e) {
        }
        return z;
    }

    public static String getNetworkType(Context context) {
        String networkType = "unknown";
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Unlike isNetworkAvailable, a null context throws here instead of being caught.
        NetworkInfo activeNetInfo = cm == null ? null : cm.getActiveNetworkInfo();
        if (activeNetInfo != null) {
            switch (activeNetInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    // For mobile networks the radio subtype name, such as "LTE", is preferred; the
                    // type name is the fallback when it is empty.
                    String subtypeName = activeNetInfo.getSubtypeName();
                    if (TextUtils.isEmpty(subtypeName)) {
                        subtypeName = activeNetInfo.getTypeName();
                    }
                    networkType = subtypeName;
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    networkType = activeNetInfo.getTypeName();
                    break;
            }
        }
        // Types other than mobile and Wi-Fi, and having no active network, leave "unknown".
        return networkType;
    }

    public static boolean isMobileConnected(Context context) {
        boolean z = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // Type 0 is ConnectivityManager.TYPE_MOBILE; true only while that network is
            // connected.
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(0);
            if (networkInfo != null && networkInfo.isConnected()) {
                z = true;
            }
        }
        return z;
    }

    public static boolean isWifiConnected(Context context) {
        boolean z = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // Type 1 is ConnectivityManager.TYPE_WIFI; true only while that network is connected.
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(1);
            if (networkInfo != null && networkInfo.isConnected()) {
                z = true;
            }
        }
        return z;
    }
}
