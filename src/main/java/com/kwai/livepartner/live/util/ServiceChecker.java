/*
 * Reports whether a service of the given class is running in this app's package by scanning
 * ActivityManager's running-service list; a missing manager or list counts as not running.
 */
package com.kwai.livepartner.live.util;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;

import java.util.List;

/**
 * Tells whether one of this app's services is running.
 */
public final class ServiceChecker {

    private ServiceChecker() {
    }

    public static boolean isServiceRunning(Context context, Class<? extends Service> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for the whole list rather than a capped number of entries.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // Both the class name and the package must match, so a same-named class in another app
            // is not counted.
            if (info.service != null && serviceClass.getName().equals(info.service.getClassName())
                    && context.getPackageName().equals(info.service.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
