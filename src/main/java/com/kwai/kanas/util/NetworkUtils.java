/*
 * Reports whether the active network is connected, treating a missing ConnectivityManager or no
 * active network as not connected.
 */
package com.kwai.kanas.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);

        return networkInfo != null && networkInfo.isConnected();
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null manager makes this return null, which isNetworkConnected reads as false.
        if(null == connectivityManager) {
            return null;
        }

        return connectivityManager.getActiveNetworkInfo();
    }
}
