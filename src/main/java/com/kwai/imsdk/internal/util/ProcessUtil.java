/*
 * Finds the current process's name by matching its pid against the running app processes, and
 * checks a name against the app's main and ":messagesdk" processes.
 */
package com.kwai.imsdk.internal.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public final class ProcessUtil {
  /**
   * Set only after a successful pid match, so a null result is never cached and the lookup runs
   * again on the next call.
   */
  private static String cachedProcessName;

  public static String getProcessName(Context context) {
    if (!TextUtils.isEmpty(cachedProcessName)) {
      return cachedProcessName;
    }
    String currentProcName = null;
    try {
      int pid = android.os.Process.myPid();
      ActivityManager manager = (ActivityManager) context
          .getSystemService(Context.ACTIVITY_SERVICE);
      // Null is returned without caching if the activity service is unavailable. The same happens
      // if no process matches the pid or the lookup throws.
      if (manager == null) {
        return null;
      }
      List<ActivityManager.RunningAppProcessInfo> infos = manager
          .getRunningAppProcesses();
      if (null != infos) {
        for (ActivityManager.RunningAppProcessInfo procInfo : infos) {
          if (procInfo.pid == pid) {
            currentProcName = procInfo.processName;
            cachedProcessName = currentProcName;
            break;
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return currentProcName;
  }

  public static boolean isMainProcess(Context context, String processName) {
    // The package name is never null, so a null processName compares false here.
    return TextUtils.equals(processName, context.getPackageName());
  }

  public static boolean isMessageProcess(Context context, String processName) {
    return TextUtils.equals(processName, context.getPackageName() + ":messagesdk");
  }
}
