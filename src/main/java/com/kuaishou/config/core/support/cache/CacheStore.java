/*
 * Keeps one process-wide store over a private preferences file. save writes the egid and its
 * device-info string together, and the getters read them back, with null for a key never saved.
 */
package com.kuaishou.config.core.support.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The last egid and the device-info hash it was given for ("cache_e", "cache_m").
 */
public final class CacheStore {
    private static final String PREFERENCES_NAME = "config_sdk_cache";
    private static final String KEY_EGID = "cache_e";
    private static final String KEY_DEVICE = "cache_m";
    private static volatile CacheStore sInstance;
    private final SharedPreferences mPreferences;

    private CacheStore(Context context) {
        // The application context is kept, so a short-lived context passed to the first call is
        // not held.
        mPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Double-checked on the volatile field: only the first call's context is ever used, and later
     * ones are ignored.
     */
    public static CacheStore getInstance(Context context) {
        if (sInstance == null) {
            synchronized (CacheStore.class) {
                if (sInstance == null) {
                    sInstance = new CacheStore(context);
                }
            }
        }
        return sInstance;
    }

    public void save(String egid, String deviceInfo) {
        // Both keys go in one synchronous commit, so readers never see a new egid paired with an
        // old device string.
        mPreferences.edit().putString(KEY_EGID, egid).putString(KEY_DEVICE, deviceInfo).commit();
    }

    public String getCachedValue() {
        return mPreferences.getString(KEY_EGID, null);
    }

    public Map<String, String> getCacheMap() {
        Map<String, String> map = new HashMap<>();
        map.put(KEY_EGID, mPreferences.getString(KEY_EGID, null));
        map.put(KEY_DEVICE, mPreferences.getString(KEY_DEVICE, null));
        return map;
    }
}
