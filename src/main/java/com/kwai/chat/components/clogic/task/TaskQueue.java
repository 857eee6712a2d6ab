package com.kwai.chat.components.clogic.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs posted tasks one after another on a named thread, in the order they were posted.
 */
public final class TaskQueue {
    private final ExecutorService mExecutor;

    public TaskQueue(final String name) {
        mExecutor = Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, name);
            thread.setDaemon(true);
            return thread;
        });
    }

    public void post(Runnable task) {
        mExecutor.execute(task);
    }
}
