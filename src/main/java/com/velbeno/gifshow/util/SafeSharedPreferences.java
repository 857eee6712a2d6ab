/*
 * Implements SharedPreferences over a ProviderConfigStorage that is created lazily, once the
 * application context is available. Every method except getStringSet first calls ensureDelegate,
 * so an instance made before the context exists starts working on a later call. Until then, or
 * when a read throws, reads return the caller's default, getAll returns an empty map, contains
 * returns false, listener calls do nothing and edit hands out an editor that discards changes.
 */
package com.velbeno.gifshow.util;

import android.content.SharedPreferences;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.util.storage.ProviderConfigStorage;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class SafeSharedPreferences implements SharedPreferences {
    /**
     * Null until the application context is available; once set it is never replaced.
     */
    private ProviderConfigStorage delegate;

    /**
     * Stands in for a real editor when no delegate exists: every put, remove and clear is dropped.
     */
    private static final class NoOpEditor implements Editor {
        private NoOpEditor() {
        }

        @Override
        public final Editor putString(String key, String value) {
            return this;
        }

        @Override
        public final Editor putStringSet(String key, Set<String> values) {
            return this;
        }

        @Override
        public final Editor putInt(String str, int i) {
            return this;
        }

        @Override
        public final Editor putLong(String str, long j) {
            return this;
        }

        @Override
        public final Editor putFloat(String str, float f) {
            return this;
        }

        @Override
        public final Editor putBoolean(String str, boolean z) {
            return this;
        }

        @Override
        public final Editor remove(String str) {
            return this;
        }

        @Override
        public final Editor clear() {
            return this;
        }

        @Override
        public final boolean commit() {
            // false tells commit callers that nothing was persisted.
            return false;
        }

        @Override
        public final void apply() {
        }
    }

    public SafeSharedPreferences() {
        ensureDelegate();
    }

    @Override
    public final Editor edit() {
        ensureDelegate();
        if (this.delegate != null) {
            return this.delegate.edit();
        }
        // A fresh no-op editor per call; changes made on it are lost even if the delegate appears
        // later.
        return new NoOpEditor();
    }

    @Override
    public final void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        ensureDelegate();
        if (this.delegate != null) {
            this.delegate.registerOnSharedPreferenceChangeListener(listener);
        }
    }

    @Override
    public final void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        ensureDelegate();
        if (this.delegate != null) {
            this.delegate.unregisterOnSharedPreferenceChangeListener(listener);
        }
    }

    @Override
    public final Map<String, ?> getAll() {
        ensureDelegate();
        if (this.delegate == null) {
            return new HashMap<>();
        }
        return this.delegate.getAll();
    }

    @Override
    public final Set<String> getStringSet(String key, Set<String> defValue) {
        // Not supported: any call throws, unlike the other getters, which fall back to defaults.
        throw new UnsupportedOperationException();
    }

    @Override
    public final String getString(String key, String defValue) {
        // A Throwable from creating or reading the delegate is swallowed and the default returned;
        // the same pattern repeats in each typed getter and in contains.
        try {
            ensureDelegate();
            if (this.delegate != null) {
                return this.delegate.getString(key, defValue);
            }
        } catch (Throwable th) {
        }
        return defValue;
    }

    @Override
    public final long getLong(String key, long defValue) {
        try {
            ensureDelegate();
            if (this.delegate != null) {
                return this.delegate.getLong(key, defValue);
            }
        } catch (Throwable th) {
        }
        return defValue;
    }

    @Override
    public final float getFloat(String key, float defValue) {
        try {
            ensureDelegate();
            if (this.delegate != null) {
                return this.delegate.getFloat(key, defValue);
            }
        } catch (Throwable th) {
        }
        return defValue;
    }

    @Override
    public final boolean getBoolean(String key, boolean defValue) {
        try {
            ensureDelegate();
            if (this.delegate != null) {
                return this.delegate.getBoolean(key, defValue);
            }
        } catch (Throwable th) {
        }
        return defValue;
    }

    @Override
    public final int getInt(String key, int defValue) {
        try {
            ensureDelegate();
            if (this.delegate != null) {
                return this.delegate.getInt(key, defValue);
            }
        } catch (Throwable th) {
        }
        return defValue;
    }

    @Override
    public final boolean contains(String key) {
        try {
            ensureDelegate();
            if (this.delegate != null) {
                return this.delegate.contains(key);
            }
        } catch (Throwable th) {
        }
        return false;
    }

    private void ensureDelegate() {
        // Checked on every call, so creation is retried until the context exists; after that the
        // delegate is reused.
        if (this.delegate == null && GifshowApplication.getAppContext() != null) {
            this.delegate = new ProviderConfigStorage(GifshowApplication.getAppContext(), KwaiPreferenceProvider.AUTHORITY, "kwaiGame");
        }
    }
}
