/*
 * Static device and process facts for a log upload: a cached process name, a manufacturer and
 * model string, an OS version string and the app's version name.
 */
package com.kwai.logger.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/**
 * The device and process facts a log upload carries.
 */
public final class DeviceUtils {
    /**
     * Set on the first getProcessName call; every later call returns it without asking the system
     * again, whatever context is passed.
     */
    private static String sProcessName;

    private DeviceUtils() {
    }

    /**
     * The name of this process, read once; the package name when the system does not list it.
     */
    public static String getProcessName(Context context) {
        if (sProcessName == null) {
            String name = null;
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null && manager.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                    // There is no break, but only this process's entry has this pid, so at most
                    // one name is taken.
                    if (info.pid == Process.myPid()) {
                        name = info.processName;
                    }
                }
            }
            // The package-name fallback is cached too, so a missing process listing is never
            // retried.
            sProcessName = name != null ? name : context.getPackageName();
        }
        return sProcessName;
    }

    public static String getDeviceModel() {
        // The result is MANUFACTURER(MODEL), the model in parentheses right after the maker with
        // no space.
        return Build.MANUFACTURER + "(" + Build.MODEL + ")";
    }

    public static String getOsVersion() {
        // A release of "13" gives "ANDROID_13".
        return "ANDROID_" + Build.VERSION.RELEASE;
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
