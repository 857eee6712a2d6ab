package com.kwai.chat.components.clogic.async;

/**
 * A unit of work for a TaskExecutor.
 */
public abstract class BaseTask implements Runnable {
    /**
     * Wall-clock time (ms) the task is due at.
     */
    public long when;
}
