/*
 * Collects battery state from one battery broadcast and then triggers one device snapshot. The
 * receiver stores temperature, level and charging state in volatile fields and submits a
 * DeviceInfoTask to the single-thread executor. That task reads those fields, plus context, config
 * and hasPermission, from this collector.
 */
package com.kwai.kanas.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Bundle;

import com.kuaishou.protobuf.log.stat.event.model.PermissionInfo;
import com.kwai.kanas.thread.NamedThreadFactory;
import com.kwai.kanas.interfaces.KanasConfig;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class DeviceStatsCollector {
    public final Context context;
    final KanasConfig config;
    /**
     * A single worker thread, so snapshot tasks run one at a time in submission order.
     */
    final Executor executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(""));
    /**
     * Volatile so values written on the broadcast thread are visible to the executor thread.
     */
    volatile boolean charging;
    volatile int batteryLevel;
    volatile int batteryTemperature;
    /**
     * The receiver should be registered through the application context, to match the unregister
     * call in onReceive.
     */
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            // Intents without extras are ignored and leave the receiver registered.
            if (extras != null) {
                // 只处理第一次收到的广播，之后取消注册。
                DeviceStatsCollector.this.context.getApplicationContext().unregisterReceiver(DeviceStatsCollector.this.batteryReceiver);

                // Missing extras default to 0 for temperature and level; a missing status is -1,
                // which counts as not charging.
                batteryTemperature = extras.getInt(BatteryManager.EXTRA_TEMPERATURE, 0);
                batteryLevel = extras.getInt(BatteryManager.EXTRA_LEVEL, 0);
                int status = extras.getInt(BatteryManager.EXTRA_STATUS, -1);
                // Both CHARGING and FULL count as charging, so a full battery on the charger
                // reports true.
                charging = status == BatteryManager.BATTERY_STATUS_CHARGING
                        || status == BatteryManager.BATTERY_STATUS_FULL;

                // The fields are written before execute, so the task sees this broadcast's values.
                executor.execute(new DeviceInfoTask(DeviceStatsCollector.this));
            }
        }
    };

    public DeviceStatsCollector(Context context, KanasConfig config) {
        this.context = context;
        this.config = config;
    }

    static PermissionInfo createPermissionInfo(String name, boolean granted) {
        PermissionInfo info = new PermissionInfo();
        info.name = name;
        // Status 3 marks granted and 2 denied.
        info.status = granted ? 3 : 2;
        return info;
    }

    /**
     * Context.checkSelfPermission exists only from API 23; DeviceInfoTask calls this only behind
     * that check.
     */
    final boolean hasPermission(String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
