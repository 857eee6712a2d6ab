/*
 * Mutable record of one log call, kept in the ring buffer so slots can be refilled instead of
 * reallocated.
 */
package com.kwai.chat.kwailink.debug.log;

final class LogEntry {
    int level;
    String message;
    long threadId = -1;
    String tag;
    String threadName;
    Throwable throwable;
    long timeMillis;
    /**
     * True while the entry holds data not yet flushed; fill always sets it to true whatever its
     * last argument is, and the flush resets it to false.
     */
    boolean used = false;

    public LogEntry(int level, String tag, String message, Throwable throwable, String threadName, long threadId, long timeMillis) {
        super();
        this.fill(level, tag, message, throwable, threadName, threadId, timeMillis, true);
    }

    public final void fill(int level, String tag, String message, Throwable throwable, String threadName, long threadId, long timeMillis, boolean used) {
        this.level = level;
        this.tag = tag;
        this.message = message;
        this.throwable = throwable;
        this.threadName = threadName;
        this.threadId = threadId;
        this.timeMillis = timeMillis;
        this.used = true;
    }
}
