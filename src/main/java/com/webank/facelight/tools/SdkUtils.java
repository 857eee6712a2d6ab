package com.webank.facelight.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Base64;

/**
 * Checks of the SDK's input and the device.
 */
public final class SdkUtils {
    private SdkUtils() {
    }

    /** Whether the text decodes as base64. */
    public static boolean isBase64(String text) {
        try {
            Base64.decode(text, Base64.DEFAULT);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** The device's available memory in bytes. */
    public static long availableMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.availMem;
    }
}
