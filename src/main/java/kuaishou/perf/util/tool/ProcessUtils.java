/*
 * Finds the current process's name. It looks first among ActivityManager's running processes for
 * this pid, then uses Application.getProcessName on API 28 and later, and otherwise reads
 * /proc/self/cmdline. A non-null answer is cached in sProcessName for the life of the process.
 */
package kuaishou.perf.util.tool;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/**
 * Process name and kind of the running process. The main process is the one named like the
 * package.
 */
public final class ProcessUtils {

  /**
   * Null means not yet found. A null from readCmdline leaves it null, so the next call looks the
   * name up again.
   */
  private static String sProcessName;

  private ProcessUtils() {
  }

  public static String getProcessName(Context context) {
    if (sProcessName != null) {
      return sProcessName;
    }
    int pid = Process.myPid();
    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    if (manager != null) {
      List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
      if (processes != null) {
        for (ActivityManager.RunningAppProcessInfo info : processes) {
          if (info.pid == pid) {
            return sProcessName = info.processName;
          }
        }
      }
    }
    // Reached only when ActivityManager is missing or does not list this pid.
    if (Build.VERSION.SDK_INT >= 28) {
      return sProcessName = Application.getProcessName();
    }
    return sProcessName = readCmdline();
  }

  public static boolean isMainProcess(Context context) {
    // Compared in this order, so a name that cannot be found gives false rather than a
    // NullPointerException.
    return context.getPackageName().equals(getProcessName(context));
  }

  /**
   * "pid:name", e.g. "1234:com.example".
   */
  public static String getProcessInfo(Context context) {
    return Process.myPid() + ":" + getProcessName(context);
  }

  private static String readCmdline() {
    try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
      byte[] buffer = new byte[256];
      // read returns -1 on an empty file. That leaves end at 0 and gives an empty name. A name
      // longer than 256 bytes is cut.
      int length = in.read(buffer);
      int end = 0;
      // cmdline separates arguments with NUL bytes, so the process name ends at the first one.
      while (end < length && buffer[end] != 0) {
        end++;
      }
      return new String(buffer, 0, end, "UTF-8");
    } catch (IOException e) {
      return null;
    }
  }
}
