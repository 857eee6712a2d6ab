/*
 * Maps the device's active connection to the small numeric network code used by client log events.
 * A missing or disconnected network is checked first, then Wi-Fi, then any non-mobile type. Only
 * after those checks does the mobile subtype decide the generation.
 */
package com.velbeno.gifshow.log.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.velbeno.utility.NetworkUtil;

/**
 * The network type a client log event carries: 1 none, 2 Wi-Fi, 3/4/5 a 2G/3G/4G mobile network,
 * 6 a mobile network of a kind not known here, 0 anything else.
 */
public final class NetworkTypeResolver {
  private NetworkTypeResolver() {
  }

  public static int getNetworkType(Context context) {
    NetworkInfo info = NetworkUtil.getActiveNetworkInfo(context);
    // No active network and a network that exists but is not connected both count as "none" (1).
    if (info == null || !info.isConnected()) {
      return 1;
    }
    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
      return 2;
    }
    // A connected network that is neither Wi-Fi nor mobile, such as TYPE_ETHERNET, yields 0.
    if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
      return 0;
    }
    switch (info.getSubtype()) {
      case TelephonyManager.NETWORK_TYPE_GPRS:
      case TelephonyManager.NETWORK_TYPE_EDGE:
      case TelephonyManager.NETWORK_TYPE_CDMA:
      case TelephonyManager.NETWORK_TYPE_1xRTT:
      case TelephonyManager.NETWORK_TYPE_IDEN:
        return 3;
      case TelephonyManager.NETWORK_TYPE_UMTS:
      case TelephonyManager.NETWORK_TYPE_EVDO_0:
      case TelephonyManager.NETWORK_TYPE_EVDO_A:
      case TelephonyManager.NETWORK_TYPE_HSDPA:
      case TelephonyManager.NETWORK_TYPE_HSUPA:
      case TelephonyManager.NETWORK_TYPE_HSPA:
      case TelephonyManager.NETWORK_TYPE_EVDO_B:
      case TelephonyManager.NETWORK_TYPE_EHRPD:
      case TelephonyManager.NETWORK_TYPE_HSPAP:
        return 4;
      case TelephonyManager.NETWORK_TYPE_LTE:
        return 5;
      // Any subtype not listed above, including NETWORK_TYPE_UNKNOWN, yields 6 rather than 0.
      default:
        return 6;
    }
  }
}
