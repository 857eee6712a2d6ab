package com.kuaishou.config.core;

import android.util.Log;

/**
 * Logs the errors the fingerprint SDK swallows, so a failed egid fetch leaves a trace.
 */
public final class ErrorLogger {
    private static final String TAG = "ConfigSdk";

    private ErrorLogger() {
    }

    public static void log(Throwable e) {
        Log.w(TAG, String.valueOf(e), e);
    }
}
