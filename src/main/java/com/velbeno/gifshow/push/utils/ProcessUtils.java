/*
 * Identifies the current process by name. getProcessName matches this pid against the running app
 * processes and caches the name; isPushProcess compares that name with the package's :pushservice
 * process; getApplication walks the context chain up to the Application.
 */
package com.velbeno.gifshow.push.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public final class ProcessUtils {
    public static boolean isPushProcess(Context context) {
        String processName = getProcessName(context);
        // Example: package com.example expects the name com.example:pushservice; a null name from
        // a failed lookup gives false.
        return !TextUtils.isEmpty(processName) && processName.equals(
                context.getPackageName() + ":pushservice");
    }

    private static String cachedProcessName;

    /**
     * @return App 进程的名字
     */
    public static String getProcessName(Context context) {
        // Only a name that was found is cached. After a failed lookup the method returns null and
        // searches again on the next call.
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }

        try {
            int mypid = android.os.Process.myPid();
            ActivityManager service = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (service != null) {
                List<RunningAppProcessInfo> infos = service.getRunningAppProcesses();
                if (infos != null) {
                    for (RunningAppProcessInfo info : infos) {
                        if (info.pid == mypid) {
                            cachedProcessName = info.processName;
                            return cachedProcessName;
                        }
                    }
                }
            }
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    public static Application getApplication(Context context) {
        Context ctx = context;
        // Stops at the first Application or at null; in the null case the cast returns null.
        while (ctx != null && !(ctx instanceof Application)) {
            ctx = ctx.getApplicationContext();
        }
        return (Application) ctx;
    }
}
