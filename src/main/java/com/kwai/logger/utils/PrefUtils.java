/*
 * Writes one int into the app-private preference file "kwai_log"; apply() saves in the background,
 * so this returns before the disk write.
 */
package com.kwai.logger.utils;

import android.content.Context;

/**
 * The log SDK's own preferences.
 */
public final class PrefUtils {
    private static final String NAME = "kwai_log";

    private PrefUtils() {
    }

    public static void putInt(Context context, String key, int value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
