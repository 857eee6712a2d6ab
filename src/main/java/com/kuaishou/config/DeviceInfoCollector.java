/*
 * Gathers device values into a name-to-string map: an emulator guess from build strings, the JVM's
 * http.agent property, build identity fields, the package name and the Android id from
 * DeviceIdProvider.
 */
package com.kuaishou.config;

import android.content.Context;
import android.os.Build;

import com.kuaishou.config.core.DeviceIdProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Device values of the fingerprint report: emulator check, user agent and the build properties.
 */
public final class DeviceInfoCollector {
    private DeviceInfoCollector() {
    }

    public static boolean isEmulator() {
        // Any one match is enough, e.g. PRODUCT containing sdk alone makes this true.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk");
    }

    public static String getUserAgent() {
        // Null when the property is not set; collect then stores a null value under userAgent.
        return System.getProperty("http.agent");
    }

    /** The values the report is built from, by name. */
    public static Map<String, String> collect(Context context) {
        Map<String, String> values = new HashMap<>();
        values.put("emulator", String.valueOf(isEmulator()));
        values.put("userAgent", getUserAgent());
        values.put("brand", Build.BRAND);
        values.put("model", Build.MODEL);
        values.put("manufacturer", Build.MANUFACTURER);
        values.put("fingerprint", Build.FINGERPRINT);
        values.put("release", Build.VERSION.RELEASE);
        values.put("package", context.getPackageName());
        // Empty string when no context has been stored or the id reads as null, per
        // DeviceIdProvider.
        values.put("deviceId", DeviceIdProvider.getDeviceId());
        return values;
    }
}
