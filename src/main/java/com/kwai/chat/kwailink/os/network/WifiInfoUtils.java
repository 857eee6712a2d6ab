package com.kwai.chat.kwailink.os.network;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.kwai.chat.kwailink.base.AppContext;

/**
 * Util class using for get information of WIFI, such as SSID.
 */
public class WifiInfoUtils {

    /**
     * Return the BSSID of currently connected WIFI AP.
     *
     * @return null if can't get WIFI connectin information or the BSSID is invalid.
     */
    public static String getBssid() {
        // A null manager means Wi-Fi information is unavailable, so the method returns null rather
        // than throwing.
        WifiManager wm = (WifiManager) AppContext.getContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null) {
            return null;
        }
        WifiInfo wi = null;
        // Any exception from getConnectionInfo, such as a missing permission, is treated the same
        // as having no connection info.
        try {
            wi = wm.getConnectionInfo();
        } catch (Exception e) {
        }
        if (wi == null) {
            return null;
        }
        String ret = wi.getBSSID();
        // 过滤无效的BSSID
        if ("N/A".equals(ret) || "00:00:00:00:00:00".equals(ret) || "FF:FF:FF:FF:FF:FF".equalsIgnoreCase(ret)) {
            // "N/A", the all-zero address and the broadcast address do not name a real access
            // point, so callers get null. The broadcast form is matched ignoring case.
            ret = null;
        }
        return ret;
    }

    /**
     * Return a description like [level, ssid, speed, bssid], or [-] if unavailable.
     */
    public static String getWifiInfoDescription() {
        WifiManager wm = (WifiManager) AppContext.getContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null) {
            return "[-]";
        }

        WifiInfo wi = null;
        try {
            wi = wm.getConnectionInfo();
        } catch (Exception e) {

        }
        if (wi == null) {
            return "[-]";
        }

        String ssid = wi.getSSID();
        // calculateSignalLevel maps the RSSI into 5 buckets, so level is always between 0 and 4.
        String level = String.valueOf(WifiManager.calculateSignalLevel(wi.getRssi(), 5));
        String bps = String.valueOf(wi.getLinkSpeed()) + " Mbps";
        // Unlike getBssid, this value is not filtered, so placeholder BSSIDs and null appear as
        // they are.
        String bssid = wi.getBSSID();

        StringBuffer sb = new StringBuffer();
        sb.append('[').append(level).append(", ").append(ssid).append(", ").append(bps).append(", ").append(bssid);
        sb.append(']');

        return sb.toString();
    }
}
