/*
 * Detects the device's vendor ROM once and caches a label in romName. The first isRom call fills
 * the cache by probing system properties in a fixed order. It then falls back to the build display
 * string and finally to the manufacturer. Later calls only compare the argument with the cached
 * label.
 */
package com.velbeno.gifshow.push.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class RomUtils {
    private static String romName;
    private static String romVersion;

    public static boolean isRom(String romName) {
        if (RomUtils.romName != null) {
            return RomUtils.romName.equals(romName);
        }
        // The order sets priority: the first non-empty property wins, so a device exposing several
        // of them gets the earliest label.
        if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.miui.ui.version.name"))) {
            RomUtils.romName = "MIUI";
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.build.version.emui"))) {
            RomUtils.romName = "EMUI";
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.build.version.opporom"))) {
            RomUtils.romName = "OPPO";
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.vivo.os.version"))) {
            RomUtils.romName = "VIVO";
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.smartisan.version"))) {
            RomUtils.romName = "SMARTISAN";
        } else if ((romVersion = Build.DISPLAY).toUpperCase().contains("FLYME")) {
            RomUtils.romName = "FLYME";
        } else {
            romVersion = "unknown";
            // The fallback label is the upper-cased manufacturer, so callers must pass upper-case
            // names to get a match.
            RomUtils.romName = Build.MANUFACTURER.toUpperCase();
        }
        return RomUtils.romName.equals(romName);
    }

    @SuppressLint("PrivateApi")
    private static String getSystemProperty(String propName) {
        String line = null;
        try {
            // android.os.SystemProperties is a hidden class, hence the reflection; get is static,
            // so the clz receiver passed to invoke is ignored.
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getDeclaredMethod("get", String.class);
            line = (String) get.invoke(clz, propName);
        } catch (ClassNotFoundException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        } catch (NoSuchMethodException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        } catch (IllegalAccessException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        } catch (InvocationTargetException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        // Null after any reflective failure; isRom treats null the same as an empty property.
        return line;
    }

}
