/*
 * Keeps process-wide log counters seeded from stored preferences when the class loads.
 * nextSequence hands out increasing numbers from the session counter, and saveCounters writes the
 * boot and session counters back.
 */
package com.velbeno.gifshow.util.log;

import com.smile.gifshow.AppPreferences;

import java.util.concurrent.atomic.AtomicLong;

public final class LogSequence {
    private static final AtomicLong bootCounter = new AtomicLong(
        AppPreferences.getClcRsRequestTimes());
    private static final AtomicLong sessionCounter = new AtomicLong(
        AppPreferences.getLogRequestTimes());
    private static final AtomicLong sequence = new AtomicLong(
        AppPreferences.getFeedListRequestTimes());

    public static long nextSequence() {
        // incrementAndGet keeps values distinct across threads; a stored count of 41 yields 42
        // first.
        return sessionCounter.incrementAndGet();
    }

    public static void saveCounters() {
        AppPreferences.setClcRsRequestTimes(bootCounter.get());
        AppPreferences.setLogRequestTimes(sessionCounter.get());
    }
}
