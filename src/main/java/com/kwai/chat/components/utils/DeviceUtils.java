package com.kwai.chat.components.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Device facts the chat components send to their servers.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /**
     * The Android id, or "" when it cannot be read.
     */
    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Throwable e) {
            return "";
        }
    }
}
