package com.kwai.livepartner.live.event;

/**
 * Counters from a feed push: startTime carries the watching count and endTime the like count.
 */
public final class DurationEvent {
    public final long startTime;
    public final long endTime;

    public DurationEvent(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
