// Stand-in for the Bugly crash-report SDK (served by no registry the build reaches). It reports to
// no server: caught exceptions and breadcrumbs go to logcat, tagged with the user and build kind
// given at start.
package com.velbeno.bugly;

import android.content.Context;
import android.util.Log;

public final class Bugly {
    private static final String TAG = "Bugly";
    private static volatile String sBuild = "";
    private static volatile boolean sBeta;
    private static volatile String sUserId = "";

    private Bugly() {
    }

    public static void init(Context context, String channel, String appVersion) {
        sBuild = channel + "/" + appVersion;
    }

    public static void setUserId(String userId) {
        sUserId = userId == null ? "" : userId;
    }

    public static void setBeta(boolean beta) {
        sBeta = beta;
    }

    public static void postCatchedException(Throwable throwable) {
        Log.w(TAG, "caught [" + sBuild + (sBeta ? " beta" : "") + " user " + sUserId + "]", throwable);
    }

    public static void log(String tag, String message) {
        Log.d(TAG, tag + ": " + message);
    }
}
