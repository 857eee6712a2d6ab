/*
 * Keeps the application Context in a static field; initialize stores it and rejects a null
 * argument with IllegalArgumentException.
 */
package com.kwai.video.arya.utils;

import android.content.Context;

public class ContextUtils {
    private static Context appContext;

    public static void initialize(Context applicationContext) {
        if (applicationContext == null) {
            throw new IllegalArgumentException("Application context cannot be null for ContextUtils.initialize.");
        }
        appContext = applicationContext;
    }
}
