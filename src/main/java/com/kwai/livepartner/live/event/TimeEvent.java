package com.kwai.livepartner.live.event;

/**
 * Recording started at time (wall clock, ms).
 */
public final class TimeEvent {
    public final long time;

    public TimeEvent(long time) {
        this.time = time;
    }
}
