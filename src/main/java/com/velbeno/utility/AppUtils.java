/*
 * Reads facts about the process and the device: process name and state from ActivityManager or
 * /proc, memory and CPU figures from /proc, disk sizes from StatFs, and audio, screen, telephony
 * and Wi-Fi values. Most readers catch their failures and answer with null, 0 or an empty string
 * instead of throwing. The only shared state is the cached process name. getUsedMemory and
 * isLowEndDevice build on getTotalMemory.
 */
package com.velbeno.utility;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Facts about the app's process and the device it runs on.
 */
public final class AppUtils {

  /**
   * Set by the first lookup in getProcessName that finds a name, then reused on every later call.
   */
  private static String sProcessName;

  /** Memory figures of this process (sizes in KB as /proc reports them, heap in bytes). */
  public static final class ProcessStatus {
    public long vss;
    public long rss;
    public long pss;
    public int threadCount;
    public long javaHeapUsed;
    public long totalMemory;
  }

  private AppUtils() {
  }

  public static boolean isDebug() {
    return AppConfig.debugMode;
  }

  public static boolean isSdkAtLeast(int sdk) {
    return Build.VERSION.SDK_INT >= sdk;
  }

  /** This process's name, read once; null when it cannot be found. */
  public static String getProcessName(Context context) {
    if (sProcessName != null) {
      return sProcessName;
    }
    // The ActivityManager listing is tried first; /proc/self/cmdline is the fallback.
    ActivityManager.RunningAppProcessInfo info = getProcessInfo(context);
    if (info != null) {
      sProcessName = info.processName;
      return sProcessName;
    }
    try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/cmdline"))) {
      String line = reader.readLine();
      if (line != null) {
        // trim also removes trailing NUL characters, so "proc\0arg\0" becomes "proc\0arg" and then
        // "proc" below, while "proc\0\0" becomes plain "proc".
        line = line.trim();
        int end = line.indexOf('\0');
        sProcessName = end >= 0 ? line.substring(0, end) : line;
      }
    } catch (IOException e) {
      // A read failure returns null and caches nothing, so a later call tries again.
      return null;
    }
    return StringUtils.isEmpty(sProcessName) ? null : sProcessName;
  }

  /** The running-process entry of this process, null when the system does not list it. */
  public static ActivityManager.RunningAppProcessInfo getProcessInfo(Context context) {
    try {
      ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      List<ActivityManager.RunningAppProcessInfo> processes =
          am == null ? null : am.getRunningAppProcesses();
      if (processes == null) {
        return null;
      }
      // The entry is matched by pid, because the listing can include other processes of the app.
      int pid = Process.myPid();
      for (ActivityManager.RunningAppProcessInfo info : processes) {
        if (info.pid == pid) {
          return info;
        }
      }
    } catch (Exception e) {
      return null;
    }
    return null;
  }

  /** True in the process named after the package (not in ":push"-like side processes). */
  public static boolean isMainProcess(Context context) {
    // Fails for a null name or one with a suffix: "com.app:push" is not equal to "com.app".
    return context.getPackageName().equals(getProcessName(context));
  }

  public static boolean isAppInForeground(Context context) {
    ActivityManager.RunningAppProcessInfo info = getProcessInfo(context);
    // Only IMPORTANCE_FOREGROUND counts; other importance values, such as visible, give false.
    return info != null
        && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
  }

  /** The activity this app's front task was started with, null when no task is shown. */
  public static ComponentName getStartingComponent(Context context) {
    try {
      ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      List<ActivityManager.AppTask> tasks = am == null ? null : am.getAppTasks();
      if (tasks == null || tasks.isEmpty()) {
        return null;
      }
      // Uses the first task that getAppTasks returns and the component of its base intent.
      ActivityManager.RecentTaskInfo info = tasks.get(0).getTaskInfo();
      return info.baseIntent == null ? null : info.baseIntent.getComponent();
    } catch (Exception e) {
      return null;
    }
  }

  public static boolean isAppInstalled(Context context, String packageName) {
    try {
      // Flags 0 asks only whether the package exists.
      context.getPackageManager().getPackageInfo(packageName, 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  public static boolean isChineseLocale(Locale locale) {
    // Compares the language only, so every region of "zh" matches.
    return locale != null && "zh".equalsIgnoreCase(locale.getLanguage());
  }

  public static boolean isMeizu() {
    // Lowercases with Locale.US, so the test does not depend on the device's language rules for
    // letter case.
    return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase(Locale.US).contains("meizu");
  }

  /** Hardware (surface input) encoding needs API 18; older systems encode in software. */
  public static boolean isSoftwareEncodePreferred() {
    return Build.VERSION.SDK_INT < 18;
  }

  /** One GiB of RAM or less, or at most two cores. */
  public static boolean isLowEndDevice() {
    // The limit is 1073741824 bytes. An unreadable meminfo gives 0 and so counts as low end, and
    // so does a 4 GiB device with 2 cores.
    return getTotalMemory() <= 1024L * 1024 * 1024
        || Runtime.getRuntime().availableProcessors() <= 2;
  }

  /** Total RAM in bytes from /proc/meminfo, 0 when unreadable. */
  public static long getTotalMemory() {
    try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
      String line;
      while ((line = reader.readLine()) != null) {
        if (line.startsWith("MemTotal:")) {
          // "MemTotal: 3882760 kB" gives 3882760 × 1024 bytes.
          return parseKb(line) * 1024;
        }
      }
    } catch (IOException e) {
      return 0L;
    }
    // A file without a MemTotal line also yields 0.
    return 0L;
  }

  private static long parseKb(String line) {
    // Keeps only the digits, so "VmRSS: 12345 kB" gives 12345; a line with no digits gives 0.
    String digits = line.replaceAll("[^0-9]", "");
    return digits.isEmpty() ? 0L : Long.parseLong(digits);
  }

  /** Available RAM in bytes. */
  public static long getAvailableMemory(Context context) {
    try {
      ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
      // A missing service throws inside the try, so the method returns 0.
      am.getMemoryInfo(info);
      return info.availMem;
    } catch (Exception e) {
      return 0L;
    }
  }

  /** RAM in use on the device, in bytes. */
  public static long getUsedMemory(Context context) {
    // Clamped at 0; for example, an unreadable meminfo gives a total of 0 and a result of 0, not a
    // negative number.
    return Math.max(0L, getTotalMemory() - getAvailableMemory(context));
  }

  /** VSS, RSS and thread count of this process from /proc/self/status. */
  public static ProcessStatus getProcessStatus() {
    // Values whose lines are not found stay 0. This method never sets pss, javaHeapUsed or
    // totalMemory.
    ProcessStatus status = new ProcessStatus();
    try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/status"))) {
      String line;
      while ((line = reader.readLine()) != null) {
        if (line.startsWith("VmSize:")) {
          status.vss = parseKb(line);
        } else if (line.startsWith("VmRSS:")) {
          status.rss = parseKb(line);
        } else if (line.startsWith("Threads:")) {
          // The Threads line holds a plain count, and parseKb serves here only to pull out its
          // digits.
          status.threadCount = (int) parseKb(line);
        }
      }
    } catch (IOException e) {
      // On a read error, whatever was parsed so far is returned.
      return status;
    }
    return status;
  }

  public static long getTotalDiskSize() {
    try {
      StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
      // Size of the data partition in bytes: block count × block size.
      return stat.getBlockCountLong() * stat.getBlockSizeLong();
    } catch (Exception e) {
      return 0L;
    }
  }

  public static long getFreeDiskSize() {
    try {
      StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
      // Counts only the blocks available to apps, so the result can be less than total minus used.
      return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    } catch (Exception e) {
      return 0L;
    }
  }

  /** Whether external storage is mounted for writing. */
  public static boolean isStorageAvailable(Context context) {
    // A read-only mount does not count as available.
    return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
  }

  /** Share of CPU time in use (0 to 100) over a 100 ms sample of /proc/stat; 0 when unreadable. */
  public static float getCpuUsage() {
    // Blocks the calling thread for 100 ms between the two samples.
    long[] first = readCpuTimes();
    if (first == null) {
      return 0f;
    }
    try {
      Thread.sleep(100);
    } catch (InterruptedException e) {
      // Restores the interrupt flag so the caller can still see the interruption.
      Thread.currentThread().interrupt();
      return 0f;
    }
    long[] second = readCpuTimes();
    // When the total has not advanced, the method returns 0 instead of dividing by zero.
    if (second == null || second[0] <= first[0]) {
      return 0f;
    }
    // If total time rose by 400 ticks and busy time by 100, the result is 25.
    return 100f * (second[1] - first[1]) / (second[0] - first[0]);
  }

  /** {total, busy} jiffies of all CPUs. */
  private static long[] readCpuTimes() {
    File file = new File("/proc/stat");
    try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
      String line = reader.readLine();
      // Only the first line, the all-CPU "cpu " sum, is read; per-core lines such as "cpu0" are
      // not.
      if (line == null || !line.startsWith("cpu ")) {
        return null;
      }
      String[] parts = line.trim().split("\\s+");
      long total = 0;
      long idle = 0;
      for (int i = 1; i < parts.length; i++) {
        long value = Long.parseLong(parts[i]);
        total += value;
        // Fields 4 and 5 are idle and iowait, and both count as not busy. For "cpu 100 0 50 800
        // 50", total is 1000 and busy is 150.
        if (i == 4 || i == 5) {
          idle += value;
        }
      }
      return new long[] {total, total - idle};
    } catch (IOException | NumberFormatException e) {
      return null;
    }
  }

  /** Music volume as a share of its maximum (0 to 1). */
  public static float getVolume(Context context) {
    AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    if (am == null) {
      return 0f;
    }
    int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    // A maximum of 0 or less gives 0 instead of dividing by zero; volume 3 of 15 gives 0.2.
    return max <= 0 ? 0f : (float) am.getStreamVolume(AudioManager.STREAM_MUSIC) / max;
  }

  /** Music volume below a fifth of its maximum. */
  public static boolean isVolumeLow(Context context) {
    // With a maximum of 15, volume 2 (about 0.13) is low, while volume 3 (0.2) is not.
    return getVolume(context) < 0.2f;
  }

  /** Screen brightness setting, 0 to 255. */
  public static int getScreenBrightness(Context context) {
    try {
      return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
    } catch (Settings.SettingNotFoundException e) {
      // A missing setting reads as 0.
      return 0;
    }
  }

  @SuppressLint({"MissingPermission", "HardwareIds"})
  public static String getImei(Context context) {
    try {
      TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      // Never returns null: a missing service, a null id or any exception gives an empty string.
      return tm == null ? "" : StringUtils.emptyIfNull(tm.getDeviceId());
    } catch (Exception e) {
      return "";
    }
  }

  @SuppressLint({"MissingPermission", "HardwareIds"})
  public static String getImsi(Context context) {
    try {
      TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      // Follows the same rules as getImei: it answers with an empty string, never null.
      return tm == null ? "" : StringUtils.emptyIfNull(tm.getSubscriberId());
    } catch (Exception e) {
      return "";
    }
  }

  @SuppressLint("HardwareIds")
  public static String getAndroidId(Context context, String defaultValue) {
    try {
      String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
      // A null or empty id gives the caller's default.
      return StringUtils.isEmpty(id) ? defaultValue : id;
    } catch (Exception e) {
      return defaultValue;
    }
  }

  @SuppressLint("HardwareIds")
  public static String getMacAddress(Context context) {
    try {
      WifiManager wm = (WifiManager) context.getApplicationContext()
          .getSystemService(Context.WIFI_SERVICE);
      WifiInfo info = wm == null ? null : wm.getConnectionInfo();
      // No service, no connection info or a null address gives an empty string.
      return info == null ? "" : StringUtils.emptyIfNull(info.getMacAddress());
    } catch (Exception e) {
      return "";
    }
  }
}
