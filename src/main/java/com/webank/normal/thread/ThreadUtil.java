package com.webank.normal.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on the main thread or on the SDK's background thread.
 */
public final class ThreadUtil {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService sSubThread = Executors.newSingleThreadExecutor();

    private ThreadUtil() {
    }

    /** Runs at once when called on the main thread, else posts to it. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sMainHandler.post(runnable);
        }
    }

    public static void runOnSubThread(Runnable runnable) {
        sSubThread.execute(runnable);
    }
}
