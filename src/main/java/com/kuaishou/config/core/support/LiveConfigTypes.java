/*
 * Opens the private preferences file "config_sdk" once per instance and keeps a single editor on
 * it; edits made through editor reach preferences only after the caller applies or commits them.
 */
package com.kuaishou.config.core.support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's preferences file and an editor on it.
 */
public final class LiveConfigTypes {
    private static final String PREFERENCES_NAME = "config_sdk";
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public LiveConfigTypes(Context context) {
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        this.editor = this.preferences.edit();
    }
}
