package com.velbeno.gifshow.util;

import android.animation.Animator;
import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.utility.UiUtils;

/**
 * Sizes, colours and strings read through the application context, and small number parsers the
 * screens share.
 */
public final class DimenUtils {

    private DimenUtils() {
    }

    public static int dpToPx(float dp) {
        return UiUtils.dpToPx(GifshowApplication.getAppContext(), dp);
    }

    public static int getColor(int colorRes) {
        return GifshowApplication.getAppContext().getResources().getColor(colorRes);
    }

    public static String getString(int stringRes) {
        return GifshowApplication.getAppContext().getString(stringRes);
    }

    public static float getDimension(int dimenRes) {
        return GifshowApplication.getAppContext().getResources().getDimension(dimenRes);
    }

    public static int getDimensionPixelSize(int dimenRes) {
        return GifshowApplication.getAppContext().getResources().getDimensionPixelSize(dimenRes);
    }

    public static int getScreenWidth() {
        return UiUtils.getScreenWidth(GifshowApplication.getAppContext());
    }

    public static int getScreenHeight() {
        return UiUtils.getScreenHeight(GifshowApplication.getAppContext());
    }

    public static int getStatusBarHeight() {
        return UiUtils.getStatusBarHeight(GifshowApplication.getAppContext());
    }

    /**
     * Cancels the animator when it is running; null is ignored.
     */
    public static void cancelAnimator(Animator animator) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    /**
     * Milliseconds since the given SystemClock.elapsedRealtime() reading.
     */
    public static long elapsedSince(long startElapsedRealtime) {
        return SystemClock.elapsedRealtime() - startElapsedRealtime;
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Reads a shown count such as "1234", "1.2k" or "3.5w" (ten thousands); text that is no count
     * gives 0.
     */
    public static long parseCountText(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0L;
        }
        String value = text.trim().toLowerCase();
        long unit = 1L;
        if (value.endsWith("w") || value.endsWith("\u4e07")) {
            unit = 10000L;
            value = value.substring(0, value.length() - 1);
        } else if (value.endsWith("k")) {
            unit = 1000L;
            value = value.substring(0, value.length() - 1);
        }
        try {
            return (long) (Double.parseDouble(value) * unit);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** The number in the text, or 0 when it holds none. */
    public static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    /** The number in the text, or 0 when it holds none. */
    public static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
