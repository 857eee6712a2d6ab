/*
 * Stand-in for the Youtu liveness SDK's helpers (com.tencent.youtufacelive.tools, not served by
 * any registry): the screen brightness the check lights the face with, and the host SDK version.
 */
package com.tencent.youtufacelive.tools;

import android.app.Activity;
import android.view.WindowManager;

public final class YTUtils {
    private static String sAppVersion;

    private YTUtils() {
    }

    /** brightness 0..255 for this activity's window. */
    public static void setAppBrightness(Activity activity, int brightness) {
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness / 255f;
        activity.getWindow().setAttributes(params);
    }

    public static void setAppVersion(String version) {
        sAppVersion = version;
    }

    public static String getAppVersion() {
        return sAppVersion;
    }
}
