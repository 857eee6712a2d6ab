/*
 * Gathers a snapshot of device state into a map keyed by names such as screen_width, memory,
 * disk_free, cpu_usage, battery and dBm. Battery and signal values come from the
 * SystemInfoCollector reached through owner.this$0. Any Throwable stops the gathering and is
 * printed. SystemInfoCollector.finishCollecting runs afterwards in every case.
 */
package com.velbeno.gifshow.log;

import android.content.Context;
import android.media.AudioManager;
import android.util.DisplayMetrics;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.utility.AppUtils;
import com.velbeno.utility.CpuUtils;

import java.util.HashMap;
import java.util.Map;

final class SystemInfoTask implements Runnable {
  private final SystemInfoCollector$3 owner;

  SystemInfoTask(SystemInfoCollector$3 owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    SystemInfoCollector collector = owner.this$0;

    try {
      Context context = GifshowApplication.getAppContext();
      DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

      long total = AppUtils.getTotalMemory();
      long used = AppUtils.getUsedMemory(context);
      Map<String, Object> systemInfo = new HashMap<>();

      systemInfo.put("screen_width", displayMetrics.widthPixels);
      systemInfo.put("screen_height", displayMetrics.heightPixels);
      systemInfo.put("density_dpi", displayMetrics.densityDpi);

      // A right shift by 20 divides by 1,048,576. memory_usage is a percentage, so used 3 of a
      // total of 4 gives 75.0. A zero total gives 0.0 instead of NaN or Infinity.
      systemInfo.put("memory", total >> 20);
      systemInfo.put("memory_usage", total == 0L ? 0.0F : (float) (used * 100L) / total);

      systemInfo.put("disk_all", AppUtils.getTotalDiskSize() >> 20);
      systemInfo.put("disk_free", AppUtils.getFreeDiskSize() >> 20);
      systemInfo.put("disk_kuaishou", AppPreferences.getFileCacheSize() >> 20);

      systemInfo.put("cpu_cores", CpuUtils.getCoreCount());
      systemInfo.put("cpu_usage", AppUtils.getCpuUsage());

      systemInfo.put("battery", collector.batteryLevel);

      systemInfo.put("charging", collector.charging ? 1 : 0);
      // batteryTemperature is divided by ten, so 352 becomes 35.2. Below, brightness is rescaled
      // from 0–255 to 0–100, so 128 gives about 50.2.
      systemInfo.put("battery_temperature", collector.batteryTemperature / 10.0f);

      systemInfo.put("volume", 100.0f * AppUtils.getVolume(context));
      systemInfo.put("brightness", AppUtils.getScreenBrightness(context) * 100 / 255.0f);

      AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
      systemInfo.put("using_earphone", audioManager.isWiredHeadsetOn() ? 1 : 0);

      // When signalStrength equals -120, dBm is left out of the map.
      if (collector.signalStrength != -120) {
        systemInfo.put("dBm", collector.signalStrength);
      }

      systemInfo.put("imei", AppUtils.getImei(GifshowApplication.getAppContext()));
      systemInfo.put("imsi", AppUtils.getImsi(GifshowApplication.getAppContext()));
    } catch (Throwable e) {
      ThrowableExtension.printStackTrace(e);
    }

    SystemInfoCollector.finishCollecting();
  }
}
