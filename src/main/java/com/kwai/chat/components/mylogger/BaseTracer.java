package com.kwai.chat.components.mylogger;

/**
 * Base of the tracers: filters a call by the level mask and the enabled flag, then hands it to
 * write with the thread's name and id.
 */
public abstract class BaseTracer {

    protected volatile int levelMask = 63;
    protected volatile boolean enabled = true;
    protected LogFormatter formatter = LogFormatter.DEFAULT;

    public BaseTracer() {
    }

    public BaseTracer(int levelMask, boolean enabled, LogFormatter formatter) {
        this.levelMask = levelMask;
        this.enabled = enabled;
        this.formatter = formatter;
    }

    public void log(int level, Thread thread, long ts, String tag, String msg, Throwable t) {
        doTrace(level, thread.getName(), thread.getId(), ts, tag, msg, t);
    }

    /**
     * A level is written only when all of its bits are in the mask.
     */
    public void doTrace(int level, String threadName, long threadId, long ts, String tag, String msg, Throwable t) {
        if (enabled && (levelMask & level) == level) {
            write(level, threadName, ts, threadId, tag, msg, t);
        }
    }

    protected abstract void write(int level, String threadName, long ts, long threadId, String tag, String msg, Throwable t);
}
