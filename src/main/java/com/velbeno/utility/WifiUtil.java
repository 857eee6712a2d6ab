package com.velbeno.utility;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Wi-Fi networks as plain values for logs.
 */
public final class WifiUtil {

  /** One Wi-Fi network: a scan result or the connected network. */
  public static class WifiInfo {
    public String mSsid;
    public String mBssid;
    public String mCapabilities;
    public int mLevel;
    public int mFrequency;
    public long mTimestamp;
  }

  private WifiUtil() {
  }

  /** The connected network (fields empty when none). */
  public static WifiInfo getConnectedWifiInfo(Context context) {
    WifiInfo info = new WifiInfo();
    try {
      WifiManager wm = (WifiManager) context.getApplicationContext()
          .getSystemService(Context.WIFI_SERVICE);
      android.net.wifi.WifiInfo connection = wm == null ? null : wm.getConnectionInfo();
      if (connection != null) {
        info.mSsid = NetworkUtil.getSsid(context);
        info.mBssid = connection.getBSSID();
        info.mLevel = connection.getRssi();
        info.mFrequency = connection.getFrequency();
        info.mTimestamp = System.currentTimeMillis();
      }
    } catch (Exception e) {
      return info;
    }
    return info;
  }
}
