package com.kwai.kanas.interfaces;

import android.util.Log;

/**
 * Holds default bodies for KanasLogger methods: both write to logcat under the "Kanas" tag.
 */
public abstract class KanasLogger$$CC {
    public static void logErrors(KanasLogger _this, Throwable throwable) {
        Log.e("Kanas", "kanas error", throwable);
    }

    public static void logEvent(KanasLogger _this, String tag, String message) {
        Log.d("Kanas", tag + ": " + message);
    }
}
