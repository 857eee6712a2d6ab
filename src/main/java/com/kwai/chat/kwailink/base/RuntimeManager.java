/*
 * Holds one process-wide runtime mode, starting in FOREGROUND, and tells every registered listener
 * the old and new mode whenever setRuntime changes it.
 */
package com.kwai.chat.kwailink.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Whether the app is in the foreground, the background or power saving; the session manager
 * stops or restarts the link when it changes.
 */
public final class RuntimeManager {
    public enum Runtime {
        FOREGROUND("foreground"),
        BACKGROUND("background"),
        POWER_SAVING("powerSaving");

        private final String mName;

        Runtime(String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }
    }

    public interface RuntimeListener {
        void onRuntimeChanged(Runtime lastState, Runtime nowState);
    }

    private static volatile Runtime sRuntime = Runtime.FOREGROUND;
    /**
     * Guarded by its own monitor; nothing in this class removes a listener once added.
     */
    private static final List<RuntimeListener> sListeners = new ArrayList<>();

    private RuntimeManager() {
    }

    public static Runtime getRuntime() {
        return sRuntime;
    }

    public static boolean isForeground() {
        return sRuntime == Runtime.FOREGROUND;
    }

    public static boolean isPowerSaving() {
        return sRuntime == Runtime.POWER_SAVING;
    }

    public static void addListener(RuntimeListener listener) {
        synchronized (sListeners) {
            // Null and an already-registered listener (by equals) are ignored, so each listener is
            // told once per change.
            if (listener != null && !sListeners.contains(listener)) {
                sListeners.add(listener);
            }
        }
    }

    /**
     * Listeners hear only real changes.
     */
    public static void setRuntime(Runtime runtime) {
        Runtime last = sRuntime;
        // Example: from FOREGROUND, setRuntime(BACKGROUND) calls onRuntimeChanged(FOREGROUND,
        // BACKGROUND); a second setRuntime(BACKGROUND) returns here.
        if (runtime == null || runtime == last) {
            return;
        }
        sRuntime = runtime;
        RuntimeListener[] listeners;
        synchronized (sListeners) {
            // The list is copied under the lock and the listeners are called outside it, so a
            // listener may register another without the list changing under the loop; a listener
            // added during notification hears the next change.
            listeners = sListeners.toArray(new RuntimeListener[0]);
        }
        for (RuntimeListener listener : listeners) {
            listener.onRuntimeChanged(last, runtime);
        }
    }
}
