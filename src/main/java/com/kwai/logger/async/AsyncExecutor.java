package com.kwai.logger.async;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The log SDK's background thread: uploads run here one at a time.
 */
public final class AsyncExecutor {
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor(
            runnable -> new Thread(runnable, "kwai-log-async"));

    private AsyncExecutor() {
    }

    public static Future<?> submit(Runnable runnable) {
        return sExecutor.submit(runnable);
    }
}
