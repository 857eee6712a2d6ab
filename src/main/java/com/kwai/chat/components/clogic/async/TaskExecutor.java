package com.kwai.chat.components.clogic.async;

/**
 * Runs tasks on one named worker thread; a message whose obj is a Runnable is run there.
 */
public final class TaskExecutor {
    public final CustomHandlerThread workerThread;

    public TaskExecutor(String name) {
        workerThread = new CustomHandlerThread(name);
    }

    public void execute(Runnable task) {
        workerThread.post(task);
    }
}
