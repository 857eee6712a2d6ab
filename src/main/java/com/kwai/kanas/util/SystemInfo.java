/*
 * Reads device and process facts for event reports: memory, CPU cores and load, volume,
 * brightness, disk space, and whether this is the main process. Most methods turn failures into 0,
 * 0f or null rather than throwing. The process name is resolved once through ActivityManager and
 * cached with the main-process flag. isMainProcess and getCurrentProcessName share the class lock.
 */
package com.kwai.kanas.util;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.StatFs;
import android.provider.Settings;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.List;

public final class SystemInfo {
    static String fallbackName;

    /**
     * Both are set only when the current pid is found. mainProcess stays false until a non-empty
     * name is cached.
     */
    private static String processName;
    private static boolean mainProcess;

    /**
     * Returns the MemTotal figure from /proc/meminfo as it appears there (the kernel reports it in
     * kB), or 0 on any error or if no such line exists.
     */
    public static long getTotalMemory() {
        try {
            for (String memInfoItem : FileUtils.readLines(new File("/proc/meminfo"), Constants.CHARSET)) {
                if (memInfoItem.contains("MemTotal")) {
                    // For a line like "MemTotal:  2048000 kB", splitting on whitespace gives three
                    // parts, and index 1 holds "2048000".
                    String[] memInfoItems = memInfoItem.split("\\s+");
                    String totalMem = null;
                    // A line with fewer than three parts yields "0" instead of a parse.
                    if (memInfoItems.length > 2) {
                        totalMem = memInfoItems[1];
                    }
                    return Long.valueOf(StringUtils.isEmpty(totalMem) ? "0" : totalMem);
                }
            }
        } catch (Throwable ignored) {
            // Do nothing
        }
        return 0;
    }

    /**
     * Returns null when the activity service is unavailable, so callers must handle null.
     */
    static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return null;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    public static int getCpuCoreCount() {
        File[] files = null;
        try {
            File dir = new File("/sys/devices/system/cpu/");
            files = dir.listFiles(CpuDirFilter.INSTANCE);
        } catch (SecurityException ignored) {
            // Do nothing
        }
        // Uses the count of entries CpuDirFilter accepts in the sysfs cpu directory. If listing
        // fails, it falls back to the processors available to the JVM.
        return files != null ? files.length : Runtime.getRuntime().availableProcessors();
    }

    /**
     * Samples the aggregate "cpu" line of /proc/stat twice, 100 ms apart. The result is busy time
     * over total time between the samples, rounded to three decimals.
     */
    static float getCpuUsage() {
        float cpuUsage = 0;
        try (RandomAccessFile rf = new RandomAccessFile("/proc/stat", "r")) {
            // After the "cpu" label at index 0, these are user, nice, system, iowait, irq, softirq
            // and steal. All of them count as busy; index 4, idle, is read separately.
            List<Integer> idleUsageIndexes = Preconditions.asArrayList(1, 2, 3, 5, 6, 7, 8);
            String[] cpuInfos = rf.readLine().split(" +");
            BigInteger idle1 = new BigInteger(cpuInfos[4]);
            BigInteger cpu1 = BigInteger.ZERO;
            for (Integer idletUsageIndex : idleUsageIndexes) {
                cpu1 = cpu1.add(new BigInteger(cpuInfos[idletUsageIndex]));
            }
            // An interrupt only shortens the wait; sampling goes on with whatever interval passed.
            try {
                Thread.sleep(100);
            } catch (InterruptedException ignored) {
                // Do nothing
            }
            // Rewinding rereads the file, which the kernel regenerates with current counters.
            rf.seek(0);
            cpuInfos = rf.readLine().split(" +");
            BigInteger idle2 = new BigInteger(cpuInfos[4]);
            BigInteger cpu2 = BigInteger.ZERO;
            for (Integer idletUsageIndex : idleUsageIndexes) {
                cpu2 = cpu2.add(new BigInteger(cpuInfos[idletUsageIndex]));
            }
            // Total elapsed ticks. Zero or negative means no measurable interval, which would
            // otherwise divide by zero.
            BigInteger cpuInc = cpu2.add(idle2).subtract(cpu1.add(idle1));
            if (cpuInc.compareTo(BigInteger.ZERO) <= 0) {
                cpuUsage = 0;
            } else {
                BigDecimal base = new BigDecimal(cpuInc);
                // For example, if busy goes from 1000 to 1060 and idle from 5000 to 5040, the
                // increase is 100 and the usage is 60/100 = 0.6.
                cpuUsage = new BigDecimal(cpu2.subtract(cpu1)).divide(base, 3, RoundingMode.HALF_EVEN).floatValue();
            }
        } catch (IOException ignored) {
            // Only IOException is caught here; a malformed line throws NumberFormatException or an
            // index error to the caller.
            cpuUsage = 0;
        }

        return cpuUsage;
    }

    /**
     * Music stream volume as a fraction of its maximum, such as 5 of 15 giving 0.333. The method
     * returns 0f when the service is missing, the maximum is 0, or the manager throws
     * NullPointerException.
     */
    public static float getVolumeRatio(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return 0f;
        }

        try {
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            return maxVolume == 0 ? 0f : (float) volume / (float) maxVolume;
        } catch (NullPointerException e) {
            return 0f;
        }
    }

    /**
     * Returns 0 when the system has no brightness setting.
     */
    public static int getScreenBrightness(Context context) {
        int brightness = 0;
        ContentResolver resolver = context.getContentResolver();
        try {
            brightness = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return brightness;
    }

    /**
     * Total bytes of the filesystem holding path. StatFs throws IllegalArgumentException for an
     * unusable path, and that case returns 0.
     */
    public static long getTotalDiskSpace(File path) {
        try {
            StatFs fs = new StatFs(path.getPath());
            long bytesAvailable;
            if (Build.VERSION.SDK_INT < 18) {
                // The long cast makes the multiplication 64-bit, so large volumes don't overflow
                // int on pre-18 APIs.
                bytesAvailable = (fs.getBlockSize() * (long) fs.getBlockCount());
            } else {
                bytesAvailable = (fs.getBlockSizeLong() * fs.getBlockCountLong());
            }
            return bytesAvailable;
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /**
     * Free bytes available to the app, computed from block size times available blocks, with the
     * same pre-18 fallback and 0 on failure.
     */
    public static long getAvailableDiskSpace(File path) {
        try {
            StatFs fs = new StatFs(path.getPath());
            long bytesAvailable;
            if (Build.VERSION.SDK_INT < 18) {
                bytesAvailable = (fs.getBlockSize() * (long) fs.getAvailableBlocks());
            } else {
                bytesAvailable = (fs.getBlockSizeLong() * fs.getAvailableBlocksLong());
            }
            return bytesAvailable;
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /**
     * Returns the cached name when present. Any failure returns null without caching, so the next
     * call tries again.
     */
    private synchronized static String getCurrentProcessName(@android.support.annotation.NonNull Context context) {
        if (!StringUtils.isEmpty(processName)) {
            return processName;
        }

        try {
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return null;
            }
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            if (processInfos == null) {
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.pid == pid) {
                    // May cache null if the system reports no name; mainProcess is then left
                    // unchanged.
                    processName = info.processName;
                    // The main process's name equals the package name, while secondary processes
                    // usually carry a ":suffix".
                    if (!StringUtils.isEmpty(processName)) {
                        mainProcess = processName.equals(context.getPackageName());
                    }
                    return processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The lookup happens only while no name is cached. The nested synchronized call is re-entrant
     * because both methods lock the class.
     */
    public synchronized static boolean isMainProcess(@android.support.annotation.NonNull Context context) {
        if (StringUtils.isEmpty(processName)) {
            getCurrentProcessName(context);
        }
        return mainProcess;
    }
}
