/*
 * Reports which Bluetooth audio device is playing, as a short text of its name and address. A
 * process-wide instance asks the default adapter once for A2DP and Headset profile proxies. The
 * listener stores each proxy when it connects and clears it on disconnect. getActiveDeviceInfo
 * reads those proxies under the same lock, so it returns an empty string until connectProfiles has
 * been called and the system has delivered a proxy.
 */
package com.kwai.player;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

/**
 * Detector for the active Bluetooth audio device.
 */
public final class BluetoothDetector {
  private static BluetoothDetector instance = null;

  private String tag = "KwaiBluetoothDetector";
  /**
   * Guards a2dp and headset between the profile callbacks and getActiveDeviceInfo; it is separate
   * from the instance monitor used by connectProfiles.
   */
  private final Object lock = new Object();
  /**
   * Set only after both proxy requests were issued, so later calls to connectProfiles do nothing
   * even if a proxy later disconnects.
   */
  private boolean profileRequested = false;
  /**
   * Null on devices without Bluetooth, which turns connectProfiles and getActiveDeviceInfo into
   * no-ops.
   */
  BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
  BluetoothHeadset headset = null;
  BluetoothA2dp a2dp = null;

  /**
   * 音频媒体类型设备信息.
   */
  final class DeviceInfo {
    String name = null;
    String address = null;
    private String summary = null;

    @Override
    public final String toString() {
      // Rebuilt on every call. Example: name "A" and address "B" give "name: A, address: B"; only
      // address "B" gives "address: B"; neither gives "".
      summary = "";
      if (name != null) {
        summary = "name: " + name;
      }
      if (address != null) {
        summary += (summary.isEmpty() ? "" : ", ") + "address: " + address;
      }
      return summary;
    }
  }

  /**
   * Get the single instance.
   *
   * @return BluetoothDetector
   */
  public static synchronized BluetoothDetector getInstance() {
    // Creation is lazy, and the static synchronized lock keeps concurrent first calls from
    // building two instances.
    if (instance == null) {
      instance = new BluetoothDetector();
    }
    return instance;
  }

  /**
   * Connect the A2DP and Headset profile proxies.
   */
  public final synchronized void connectProfiles(Context context) {
    // If adapter is null the flag stays false.
    if (!profileRequested && adapter != null) {
      adapter.getProfileProxy(context, profileListener, BluetoothProfile.A2DP);
      adapter.getProfileProxy(context, profileListener, BluetoothProfile.HEADSET);
      profileRequested = true;
    }
  }

  /**
   * Get the playing device info from A2DP or Headset.
   */
  public final String getActiveDeviceInfo() {
    DeviceInfo deviceInfo = new DeviceInfo();
    // When the adapter is off, the proxies are not queried and the empty summary is returned.
    if (adapter != null && BluetoothAdapter.STATE_ON == adapter.getState()) {
      synchronized (lock) {
        // A2DP takes priority. Headset is consulted only when no A2DP proxy is held, not when A2DP
        // merely has no playing device.
        if (a2dp != null) {
          for (BluetoothDevice device : a2dp.getConnectedDevices()) {
            // No break, so if several devices are playing, the last one in iteration order wins.
            if (a2dp.isA2dpPlaying(device)) {
              deviceInfo.name = device.getName();
              deviceInfo.address = device.getAddress();
            }
          }
        } else if (headset != null) {
          for (BluetoothDevice device : headset.getConnectedDevices()) {
            if (headset.isAudioConnected(device)) {
              deviceInfo.name = device.getName();
              deviceInfo.address = device.getAddress();
            }
          }
        }
      }
    }
    return deviceInfo.toString();
  }

  private BluetoothProfile.ServiceListener profileListener = new BluetoothProfile.ServiceListener() {
    /**
     * 蓝牙 profile 代理连接时回调。
     */
    @Override
    public final void onServiceConnected(int profile, BluetoothProfile proxy) {
      // Callbacks may arrive on another thread, so assignments go through the shared lock.
      synchronized (lock) {
        if (profile == BluetoothProfile.A2DP) {
          a2dp = (BluetoothA2dp) proxy;
        } else if (profile == BluetoothProfile.HEADSET) {
          headset = (BluetoothHeadset) proxy;
        }
      }
    }

    /**
     * 蓝牙 profile 代理断开时回调。
     */
    @Override
    public final void onServiceDisconnected(int profile) {
      synchronized (lock) {
        if (profile == BluetoothProfile.A2DP) {
          a2dp = null;
        } else if (profile == BluetoothProfile.HEADSET) {
          headset = null;
        }
      }
    }
  };
}
