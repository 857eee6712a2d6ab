/*
 * Shared base for scheduled work, holding the callback, an integer id and a delay in milliseconds.
 * The constructor's defaults are immediately replaced by its arguments.
 */
package com.kwai.chat.kwailink.os.alarm;

public abstract class TimedTask
{
    public AlarmCallback callback;
    int id;
    long timeoutMillis;
    
    protected TimedTask(final int id, final long timeoutMillis, final AlarmCallback callback) {
        this.timeoutMillis = 10000L;
        this.id = -1;
        this.timeoutMillis = timeoutMillis;
        this.id = id;
        this.callback = callback;
    }
}
