package com.velbeno.gifshow.log;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.velbeno.gifshow.GifshowApplication;

/**
 * While the home screen lives, keeps the battery and signal state and collects the device's
 * system info (SystemInfoTask) at start and then every few minutes, one collection at a time.
 */
public final class SystemInfoCollector {
  static final long COLLECT_INTERVAL_MS = 5 * 60 * 1000L;
  private static volatile boolean sCollecting;

  int batteryLevel;
  boolean charging;
  /** Tenths of a degree Celsius, as the battery reports it. */
  int batteryTemperature;
  /** dBm; -120 while unknown. */
  int signalStrength = -120;

  final Handler mHandler = new Handler(Looper.getMainLooper());
  private final SystemInfoCollector$3 mCollectTask = new SystemInfoCollector$3(this);

  private final BroadcastReceiver mBatteryReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
      batteryLevel = scale <= 0 ? 0 : intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale;
      charging = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
      batteryTemperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
    }
  };

  private final PhoneStateListener mSignalListener = new PhoneStateListener() {
    @Override
    public void onSignalStrengthsChanged(SignalStrength strength) {
      int asu = strength.getGsmSignalStrength();
      signalStrength = asu == 99 ? -120 : -113 + 2 * asu;
    }
  };

  public void start() {
    Context context = GifshowApplication.getAppContext();
    try {
      context.registerReceiver(mBatteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
      TelephonyManager telephonyManager =
          (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      if (telephonyManager != null) {
        telephonyManager.listen(mSignalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
      }
    } catch (Exception e) {
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
    }
    sRunning = this;
    mHandler.post(mCollectTask);
  }

  public void stop() {
    sRunning = null;
    mHandler.removeCallbacks(mCollectTask);
    Context context = GifshowApplication.getAppContext();
    try {
      context.unregisterReceiver(mBatteryReceiver);
      TelephonyManager telephonyManager =
          (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      if (telephonyManager != null) {
        telephonyManager.listen(mSignalListener, PhoneStateListener.LISTEN_NONE);
      }
    } catch (Exception e) {
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
    }
  }

  /** A collection is running; the next one waits until it ends. */
  static boolean startCollecting() {
    if (sCollecting) {
      return false;
    }
    sCollecting = true;
    return true;
  }

  static void finishCollecting() {
    sCollecting = false;
  }

  /** The started collector, while the home screen lives. */
  private static volatile SystemInfoCollector sRunning;

  /** One extra collection now (e.g. after a network change), unless none is started or one is running. */
  public static void collect() {
    SystemInfoCollector collector = sRunning;
    if (collector != null && startCollecting()) {
      new SystemInfoTask(collector.mCollectTask).run();
    }
  }
}
