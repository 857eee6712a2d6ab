package com.velbeno.gifshow.util;

import com.smile.gifshow.AppPreferences;
import com.velbeno.utility.StringUtils;

/**
 * Child lock (anti-addiction) state. The lock is on while the current user has a stored child-lock
 * password (AppPreferences "child_safe_lock_password"); it goes off only when that password is
 * typed again and cleared.
 */
public final class AddictionPrefs {

    private static long sForegroundTime;
    private static boolean sInForeground;

    private AddictionPrefs() {
    }

    public static boolean isChildLockEnabled() {
        return !StringUtils.isEmpty(AppPreferences.getChildSafeLockPassword());
    }

    /** True when the typed password equals the stored one; false while no lock is set. */
    public static boolean verifyPassword(String password) {
        String stored = AppPreferences.getChildSafeLockPassword();
        return !StringUtils.isEmpty(stored) && stored.equals(password);
    }

    /** Called with the confirmed new password: storing it turns the lock on. */
    public static void unlockChildLock(String password) {
        AppPreferences.setChildSafeLockPassword(password);
    }

    /** The usage-time count runs while the child lock is on. */
    public static boolean isPreventAddictionEnabled() {
        return isChildLockEnabled();
    }

    public static long getForegroundTime() {
        return sForegroundTime;
    }

    public static void setForegroundTime(long foregroundTime) {
        sForegroundTime = foregroundTime;
    }

    public static void onAppForeground() {
        sInForeground = true;
    }

    public static void onAppBackground() {
        sInForeground = false;
    }
}
