package com.kuaishou.config.core.support;

import android.content.Context;

/**
 * Holds the application context the SDK works with.
 */
public final class AppContextStore {
    public Context context;

    public static final class Holder {
        public static final AppContextStore INSTANCE = new AppContextStore();
    }
}
