/*
 * Creates a DeviceStatsCollector from the Kanas context and config and registers its battery
 * receiver for ACTION_BATTERY_CHANGED on the application context when run.
 */
package com.kwai.kanas;

import android.content.Intent;
import android.content.IntentFilter;

import com.kwai.kanas.util.DeviceStatsCollector;

final class BatteryMonitorRegistrar implements Runnable {
  private final Kanas kanas;

  BatteryMonitorRegistrar(Kanas kanas) {
    this.kanas = kanas;
  }

  @Override
  public final void run() {
    Kanas kanas = this.kanas;
    DeviceStatsCollector collectDeviceStats = new DeviceStatsCollector(kanas.context, kanas.config);
    // Each run builds a new collector and registers another receiver.
    collectDeviceStats.context.getApplicationContext()
        .registerReceiver(collectDeviceStats.batteryReceiver,
            new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
  }
}
