/*
 * Runs submitted tasks one at a time, in submission order, on a single daemon thread named
 * "config-sdk", reached through one static instance.
 */
package com.kuaishou.config.internal.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The fingerprint SDK's background thread.
 */
public final class ThreadPool {
    private static final ThreadPool INSTANCE = new ThreadPool();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "config-sdk");
        // As a daemon, a queued task never keeps the JVM alive.
        thread.setDaemon(true);
        return thread;
    });

    private ThreadPool() {
    }

    public static ThreadPool getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
