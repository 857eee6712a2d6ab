/*
 * Holds process-wide static flags for live logging; both setters only ever turn a flag on, and
 * nothing here turns one off.
 */
package com.velbeno.plugin.live.log;

import android.os.Build;

import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.debug.TestEnvConfig;

public final class LiveLogSwitch {

    private static boolean enabled = false;

    @Deprecated
    public static boolean isSupported() {
        // True only from API 18 on, and only when hardware encoding is enabled either in
        // preferences or in the test environment config.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && (AppPreferences.isLiveHardwareEncodeEnabled() || TestEnvConfig.isHardwareEncodeLive());
    }

    public static void enable() {
        enabled = true;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /** Process-wide too: the network tip is shown as a dialog once, later as a toast. */
    private static boolean networkTipShown = false;

    public static boolean isNetworkTipShown() {
        return networkTipShown;
    }

    public static void setNetworkTipShown() {
        networkTipShown = true;
    }
}
