/*
 * Builds one device snapshot on the collector's executor thread and hands it to Kanas as a
 * StatEvent. It starts from the battery values DeviceStatsCollector stored from its broadcast,
 * then gathers display, memory, CPU, audio, disk, telephony identifiers and runtime permission
 * state through SystemInfo, TelephonyUtils and ReflectUtils. Memory and disk sizes are shifted
 * right 20 bits before being stored as ints. SystemInfo.fallbackName is shared static state,
 * filled on the first run that obtains a value.
 */
package com.kwai.kanas.util;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.kuaishou.protobuf.log.stat.event.model.ConnectivityInfo;
import com.kuaishou.protobuf.log.stat.event.model.DeviceInfo;
import com.kuaishou.protobuf.log.stat.event.model.PermissionInfo;
import com.kuaishou.protobuf.log.stat.nano.StatMessages.StatEvent;
import com.kwai.kanas.Kanas;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only the collector; each run builds a fresh StatEvent, so running it twice submits two
 * events.
 */
final class DeviceInfoTask implements Runnable {
    private final DeviceStatsCollector collector;

    DeviceInfoTask(DeviceStatsCollector collector) {
        this.collector = collector;
    }

    @Override
    public final void run() {
        DeviceStatsCollector collector = this.collector;
        StatEvent statEvent = new StatEvent();
        DisplayMetrics displayMetrics = collector.context.getResources().getDisplayMetrics();
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.osVersion = String.valueOf(Build.VERSION.SDK_INT);
        deviceInfo.model = Build.MODEL;
        deviceInfo.densityDpi = displayMetrics.densityDpi;
        deviceInfo.screenWidth = displayMetrics.widthPixels;
        deviceInfo.screenHeight = displayMetrics.heightPixels;
        // Battery fields are copied from the collector's volatile fields, which the receiver
        // writes before it submits this task.
        deviceInfo.batteryLevel = collector.batteryLevel;
        deviceInfo.batteryTemperature = collector.batteryTemperature;
        deviceInfo.charging = collector.charging;
        deviceInfo.osName = "";
        deviceInfo.osBuild = "";
        Context context = collector.context;
        // ANDROID_ID is read once and kept in the static SystemInfo.fallbackName for later runs;
        // if the lookup gives null, the field stays null and is read again next run, while
        // nullToEmpty stores an empty hash this time.
        if (SystemInfo.fallbackName == null) {
            SystemInfo.fallbackName = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        deviceInfo.androidIdHash = StringUtils.nullToEmpty(SystemInfo.fallbackName);

        Context context2 = collector.context;
        long total = 0;
        // MemoryInfo.totalMem exists only from API 16, so older devices go straight to the
        // fallback below.
        if (Build.VERSION.SDK_INT >= 16) {
            ActivityManager.MemoryInfo sMemoryInfo = SystemInfo.getMemoryInfo(context2);
            if (sMemoryInfo != null) {
                total = sMemoryInfo.totalMem;
            }
        }

        // Zero here comes from an old API level, a missing MemoryInfo or a zero reading; the
        // fallback is multiplied by 1024 (shift left 10), so 3,900,000 becomes 3,993,600,000.
        if (total == 0) {
            total = SystemInfo.getTotalMemory() << 10;
        }

        ActivityManager.MemoryInfo memoryInfo = SystemInfo.getMemoryInfo(collector.context);
        long available = 0;
        if (memoryInfo != null) {
            available = memoryInfo.availMem;
        }

        // Shifting right 20 bits divides by 1,048,576, so a total of 4,294,967,296 bytes stores
        // 4096.
        deviceInfo.totalMemory = (int) (total >> 20);
        double memoryUsage = 0;
        // The guard keeps a zero total from being divided by; the value is available over total as
        // a percentage, so 1 GiB available out of 4 GiB gives 25.0.
        if (total != 0) {
            memoryUsage = available * 1.0F / total * 100.0F;
        }

        deviceInfo.cpuCoreCount = SystemInfo.getCpuCoreCount();
        deviceInfo.memoryUsage = memoryUsage;

        float cpuUsage = 0;
        float usage = 0;

        // Samples up to five times and keeps the first value in (0, 1]; exactly 1 is accepted,
        // while 0 or negative values are retried.
        for (int i = 0; i < 5; ++i) {
            usage = SystemInfo.getCpuUsage();
            if (usage > 0 && usage <= 1) {
                cpuUsage = usage;
                break;
            }
        }

        // 多次采样都不在(0, 1]内时，最后一次大于1按1计，否则按0计
        if (usage > 1.0F) {
            // Only the final sample is checked here: samples 0, 0, 0, 0, 1.4 store 1.0, but 1.4,
            // 1.4, 1.4, 1.4, 0 store 0.
            cpuUsage = 1.0F;
        }

        deviceInfo.cpuUsage = cpuUsage;
        // The ratio is scaled to percent, so 0.5 stores 50.
        deviceInfo.volumeRatio = 100.0F * SystemInfo.getVolumeRatio(collector.context);
        // Multiplies by 100 and divides by 255, so a reading of 255 gives 100 and 128 gives about
        // 50.2.
        deviceInfo.screenBrightness = SystemInfo.getScreenBrightness(collector.context) * 100 / 255.0F;
        AudioManager audioManager = (AudioManager) collector.context.getSystemService(Context.AUDIO_SERVICE);
        // A missing AudioManager reports no wired headset instead of throwing.
        deviceInfo.wiredHeadset = audioManager != null && audioManager.isWiredHeadsetOn();
        // Total and available space of the data partition are both shifted right 20 bits and cast
        // to int.
        deviceInfo.totalDiskSpace = (int) (SystemInfo.getTotalDiskSpace(Environment.getDataDirectory()) >> 20);
        deviceInfo.availableDiskSpace = (int) (SystemInfo.getAvailableDiskSpace(Environment.getDataDirectory()) >> 20);

        // appDiskUsage sums getTotalDiskSpace over the parent of the files dir, the parent of the
        // external cache dir when one exists, and each extra dir from the config; an empty config
        // list adds nothing.
        long totalDiskSpace = 0L;

        totalDiskSpace += SystemInfo.getTotalDiskSpace(collector.context.getFilesDir().getParentFile());

        File externalCacheDir = collector.context.getExternalCacheDir();
        if (externalCacheDir != null) {
            totalDiskSpace += SystemInfo.getTotalDiskSpace(externalCacheDir.getParentFile());
        }

        for (File dirtotalDiskSpace : collector.config.appDiskUsageAdditionalDirs()) {
            totalDiskSpace += SystemInfo.getTotalDiskSpace(dirtotalDiskSpace);
        }

        deviceInfo.appDiskUsage = (int) (totalDiskSpace >> 20);
        deviceInfo.subscriberId = TelephonyUtils.getSubscriberId(collector.context);
        deviceInfo.deviceId = TelephonyUtils.getDeviceId(collector.context);

        Context context3 = collector.context;

        List<String> ids = new ArrayList<>();

        TelephonyManager phone = (TelephonyManager) context3.getSystemService(Context.TELEPHONY_SERVICE);
        // getPhoneCount is called by reflection; if it is absent or fails, invokeMethod returns
        // null and one slot is assumed.
        Integer integer = ReflectUtils.invokeMethod(phone, "getPhoneCount");
        int num = 1;
        if (integer != null) {
            num = integer;
        }

        for (int i = 0; i < num; ++i) {
            TelephonyManager telephonyManager = (TelephonyManager) context3.getSystemService(Context.TELEPHONY_SERVICE);
            // Passing i boxes it to Integer, which ReflectUtils matches to an int parameter
            // through its wrapper-to-primitive table, so getDeviceId(int) can be found.
            String deviceId = ReflectUtils.invokeMethod(telephonyManager, "getDeviceId", i);
            deviceId = StringUtils.nullToEmpty(deviceId);
            if (!StringUtils.isEmpty(deviceId)) {
                ids.add(deviceId);
            }

            String meid = TelephonyUtils.getMeid(i, context3);
            // MEID and IMEI are added only when non-empty and not already listed, so a slot whose
            // IMEI equals an earlier ID adds nothing for it.
            if (!StringUtils.isEmpty(meid) && !ids.contains(meid)) {
                ids.add(meid);
            }

            TelephonyManager telephonyManager2 = (TelephonyManager) context3.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = ReflectUtils.invokeMethod(telephonyManager2, "getImei", i);
            imei = StringUtils.nullToEmpty(imei);
            if (!StringUtils.isEmpty(imei) && !ids.contains(imei)) {
                ids.add(imei);
            }
        }

        // Order follows slot, then device ID, MEID and IMEI; when no IDs are found this is an
        // empty array, not null.
        deviceInfo.deviceIds = ids.toArray(new String[0]);

        ConnectivityInfo connectivityInfo = new ConnectivityInfo();

        if (Build.VERSION.SDK_INT < 19) {
            connectivityInfo.networkType = 0;
        } else if (NotificationManagerCompat.from(collector.context).areNotificationsEnabled()) {
            connectivityInfo.networkType = 3;
        } else {
            connectivityInfo.networkType = 2;
        }

        deviceInfo.connectivity = connectivityInfo;

        // Permission checks go through Context.checkSelfPermission, which exists from API 23, so
        // earlier versions leave permissions unset; each entry carries status 3 when granted and 2
        // when not.
        if (Build.VERSION.SDK_INT >= 23) {
            deviceInfo.permissions = new PermissionInfo[]{
                    DeviceStatsCollector.createPermissionInfo("camera", collector.hasPermission(Manifest.permission.CAMERA)),
                    DeviceStatsCollector.createPermissionInfo("contacts", collector.hasPermission(Manifest.permission.READ_CONTACTS)),
                    DeviceStatsCollector.createPermissionInfo("location", collector.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)),
                    DeviceStatsCollector.createPermissionInfo("microphone", collector.hasPermission(Manifest.permission.RECORD_AUDIO)),
                    DeviceStatsCollector.createPermissionInfo("phone", collector.hasPermission(Manifest.permission.READ_PHONE_STATE)),
                    DeviceStatsCollector.createPermissionInfo("storage", collector.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            };
        }

        statEvent.deviceInfo = deviceInfo;

        // The event is submitted from the executor thread that runs this task.
        Kanas.get().addStatEvent(statEvent);
    }
}
