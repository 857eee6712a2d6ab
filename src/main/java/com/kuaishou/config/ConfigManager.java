/*
 * Process-wide singleton holding the lock, application context and main-process state used by the
 * lookup task, plus the callback that turns a network answer into a listener result.
 * ResultCallback accepts only 64-character values and saves each with the current device
 * fingerprint. On failure it falls back to the cached value before passing the error on. cancel()
 * silences the listener but does not stop caching.
 */
package com.kuaishou.config;

import android.content.Context;
import android.text.TextUtils;

import com.kuaishou.config.core.ErrorLogger;
import com.kuaishou.config.core.support.cache.CacheStore;
import com.kuaishou.config.core.support.callback.FetchCallback;

import java.util.concurrent.locks.ReentrantLock;

public final class ConfigManager {
    // -1: not checked yet, 1: running in the main process, 0: running in another process
    static int mainProcessState = -1;
    Context appContext;
    /**
     * Held by ConfigManager$1.run for its whole body.
     */
    ReentrantLock lock = new ReentrantLock();

    public final class ResultCallback implements FetchCallback {
        private String value;
        private final ResultListener listener;
        /**
         * Once set, listener calls are suppressed; caching still happens.
         */
        private boolean finished = false;

        public ResultCallback(ResultListener listener) {
            this.listener = listener;
        }

        @Override
        public final void cancel() {
            this.finished = true;
        }

        @Override
        public final synchronized void onResult(String value) {
            try {
                this.value = value;
                // Only values of exactly 64 characters are accepted; a 63-character answer ends in
                // code -1 with "Error Format".
                if (this.value.startsWith("") && this.value.length() == 64) {
                    if (!this.finished) {
                        this.listener.onResult(this.value);
                    }
                    // Saving runs even after cancel, so a later lookup can reuse the value.
                    CacheStore cacheStore = CacheStore.getInstance(appContext);
                    String deviceInfo = CryptoUtil.collectDeviceInfo();
                    String str = this.value;
                    cacheStore.save(str, deviceInfo);
                } else if (!this.finished) {
                    this.listener.onFailure(-1, "Error Format");
                }
            } catch (Throwable e) {
                // Any throwable, including a null value, reports code -2.
                this.listener.onFailure(-2, "Access Exception");
            }
        }

        @Override
        public final synchronized void onFailure(int error, String reason) {
            try {
                String cachedValue = CacheStore.getInstance(appContext).getCachedValue();
                // A cached value wins over the error; only with no cached value do the original
                // code and reason reach the listener.
                if (!TextUtils.isEmpty(cachedValue)) {
                    if (!this.finished) {
                        this.listener.onResult(cachedValue);
                    }
                } else if (!this.finished) {
                    this.listener.onFailure(error, reason);
                }
            } catch (Throwable th) {
                // Failures here are only logged, and the listener receives nothing.
                ErrorLogger.log(th);
            }
        }
    }

    private static final class SingletonHolder {
        /**
         * Holder idiom: the instance is built on the first getInstance call, with class
         * initialization making that single creation thread-safe.
         */
        private static final ConfigManager INSTANCE = new ConfigManager((byte) 0);
    }

    private ConfigManager() {
    }

    /**
     * The byte parameter only selects this constructor for the holder.
     */
    ConfigManager(byte marker) {
        this();
    }

    public static ConfigManager getInstance() {
        return SingletonHolder.INSTANCE;
    }
}
