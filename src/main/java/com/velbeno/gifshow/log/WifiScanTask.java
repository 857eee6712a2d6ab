/*
 * Turns the Wi-Fi scan results that WifiManager already holds into a WiFiStatEvent and hands it to
 * the listener through ThreadUtils.post. Each ScanResult is copied into a WifiInfo, then into a
 * WiFiPackage that also records whether it is the connected network. A missing WifiManager or an
 * empty scan list posts WifiEmptyDeliveryTask instead, so the listener receives null.
 */
package com.velbeno.gifshow.log;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.kuaishou.client.log.stat.packages.nano.ClientStat;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.log.stat.StatCallback;
import com.velbeno.utility.ThreadUtils;
import com.velbeno.utility.WifiUtil;
import com.velbeno.utility.WifiUtil.WifiInfo;

import java.util.ArrayList;
import java.util.List;

public final class WifiScanTask implements Runnable {

  private final StatCallback.Listener callback;

  public WifiScanTask(StatCallback.Listener callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    final StatCallback.Listener callback = this.callback;
    final Context context = GifshowApplication.getAppContext();
    List<WifiInfo> scanWifiList = new ArrayList<WifiInfo>();
    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    if (wifiManager != null) {
      List<ScanResult> scanResults = wifiManager.getScanResults();
      if (scanResults != null) {
        WifiInfo tmpscanResult;
        for (ScanResult scanResult : scanResults) {
          tmpscanResult = new WifiInfo();
          tmpscanResult.mSsid = scanResult.SSID;
          tmpscanResult.mBssid = scanResult.BSSID;
          tmpscanResult.mCapabilities = scanResult.capabilities;
          tmpscanResult.mLevel = scanResult.level;
          tmpscanResult.mFrequency = scanResult.frequency;
          // ScanResult.timestamp exists from API level 17, so on older devices mTimestamp keeps
          // its default.
          if (Build.VERSION.SDK_INT >= 17) {
            tmpscanResult.mTimestamp = scanResult.timestamp;
          }

          scanWifiList.add(tmpscanResult);
        }
      }
    }
    WifiInfo mCurrentWifiInfo = WifiUtil.getConnectedWifiInfo(GifshowApplication.getAppContext());
    if (!scanWifiList.isEmpty()) {
      ClientStat.WiFiStatEvent packageEvent = new ClientStat.WiFiStatEvent();
      ClientStat.WiFiPackage[] wifis = new ClientStat.WiFiPackage[scanWifiList.size()];
      for (int i = 0; i < scanWifiList.size(); i++) {

        WifiInfo wifiInfo = scanWifiList.get(i);
        ClientStat.WiFiPackage wifi = new ClientStat.WiFiPackage();
        // Null SSID, BSSID and capabilities values become empty strings.
        wifi.bssid = (wifiInfo.mBssid == null) ? "" : wifiInfo.mBssid;

        wifi.ssid = (wifiInfo.mSsid == null) ? "" : wifiInfo.mSsid;

        wifi.capabilities = (wifiInfo.mCapabilities == null) ? "" : wifiInfo.mCapabilities;

        wifi.frequency = wifiInfo.mFrequency;
        wifi.level = wifiInfo.mLevel;
        // A network counts as connected when its BSSID equals the connected network's BSSID, and a
        // null connected BSSID marks none. For example, entries A and B scanned while connected to
        // B give false and true.
        wifi.connected = (mCurrentWifiInfo.mBssid != null)
            && (mCurrentWifiInfo.mBssid.equals(wifiInfo.mBssid));

        wifi.timestamp = wifiInfo.mTimestamp;

        wifis[i] = wifi;
      }
      packageEvent.wifi = wifis;

      ThreadUtils.post(new WifiStatDeliveryTask(callback, packageEvent));
    } else {
      ThreadUtils.post(new WifiEmptyDeliveryTask(callback));
    }
  }
}
