package com.smile.gifshow;

import android.content.Context;
import android.content.SharedPreferences;

import com.smile.gifshow.annotation.json.ReflectionHelper;

/**
 * Named preference files, and the login switches kept in the default one.
 */
public final class PreferenceHelper {

    private static final SharedPreferences prefs =
            (SharedPreferences) ReflectionHelper.getPreferences("DefaultPreferenceHelper");

    private PreferenceHelper() {
    }

    public static SharedPreferences getPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * False shows the login screen's "login problems" label in place of "forget password".
     */
    public static boolean isForgetPasswordEnabled() {
        return prefs.getBoolean("forget_password_enabled", true);
    }
}
