/*
 * Fixed ten-slot buffer of log entries that the file tracer failed to write, shared through
 * LogDispatcher. append writes round-robin and overwrites the oldest slot once ten entries are
 * pending; flushTo replays each pending entry to a tracer and clears it. Both methods are
 * synchronized, so appends and flushes from different threads don't interleave.
 */
package com.kwai.chat.kwailink.debug.log;

import com.kwai.chat.components.mylogger.AsyncFileTracer;

final class LogRingBuffer {
    private boolean dirty;
    private final LogEntry[] entries;
    private int capacity;
    private int writeIndex;

    public LogRingBuffer() {
        super();
        this.capacity = 10;
        this.entries = new LogEntry[this.capacity];
    }

    public final synchronized void append(int level, String tag, String message, Throwable throwable, String threadName, long threadId, long timeMillis) {
        // For example, after 12 appends with no flush, writeIndex values 10 and 11 land in slots 0
        // and 1, replacing the first two entries.
        int slot = this.writeIndex % this.capacity;
        if(this.entries[slot] == null) {
            this.entries[slot] = new LogEntry(level, tag, message, throwable, threadName, threadId, timeMillis);
        }
        else {
            this.entries[slot].fill(level, tag, message, throwable, threadName, threadId, timeMillis, true);
        }

        this.dirty = true;
        ++this.writeIndex;
    }

    public final synchronized void flushTo(AsyncFileTracer logger) {
        int index;
        LogEntry entry;
        try {
            if(this.dirty && logger != null) {
                if(this.entries != null) {
                    // Entries go out in slot order, not arrival order, so after wraparound newer
                    // entries are written first; if doTrace throws, the loop stops, dirty stays
                    // true, and unwritten entries wait for the next flush.
                    for(index = 0; index < this.entries.length; ++index) {
                        entry = this.entries[index];
                        if(entry != null && entry.used) {
                            logger.doTrace(entry.level, entry.threadName, entry.threadId, entry.timeMillis, entry.tag, entry.message, entry.throwable);
                            entry.tag = null;
                            entry.message = null;
                            entry.throwable = null;
                            entry.threadName = null;
                            entry.threadId = -1;
                            entry.timeMillis = 0;
                            entry.used = false;
                        }
                    }
                }

                this.dirty = false;
            }
        }
        catch(Throwable ignored) {
        }
    }
}
