/*
 * Tracks request round-trip times as a running average. finishSample finds a Sample by request id,
 * measures the time on the elapsedRealtime clock and passes it to addSample. addSample updates a
 * count, a total and averageLatency under the instance lock, and removeSample takes a value back
 * out of the count and the total.
 */
package com.kwai.chat.kwailink.debug;

import android.os.SystemClock;

public class RttMonitor {
    private static volatile RttMonitor sInstance = null;

    private int sampleCount = 0;
    private int sampleTotal = 0;

    public final Sample[] samples = new Sample[5];
    public volatile int pendingCount = 0;
    // 平均时延
    public int averageLatency = 0;

    private RttMonitor() {
    }

    public static final RttMonitor getInstance() {
        if (sInstance == null) {
            synchronized (RttMonitor.class) {
                if (sInstance == null) {
                    sInstance = new RttMonitor();
                }
            }
        }
        return sInstance;
    }

    /**
     * Negative values are ignored, and neither count nor total is reduced below zero; only
     * addSample recomputes averageLatency.
     */
    public final synchronized void removeSample(int rtt) {
        if (rtt >= 0) {
            if (sampleCount > 0) {
                --sampleCount;
            }
            if (sampleTotal >= rtt) {
                sampleTotal -= rtt;
            }
        }
    }

    /**
     * Values outside 0 to 20000 are dropped. Example: a total of 300 over 2 samples plus 100 gives
     * 400 over 3, so averageLatency = round(133.33) = 133.
     */
    private synchronized void addSample(int rtt) {
        if (rtt < 0 || rtt > 20000) return;

        ++sampleCount;
        sampleTotal += rtt;
        if (sampleTotal > 0 && sampleCount > 0) {
            averageLatency = Math.round(1.0f * sampleTotal / sampleCount);
        } else {
            averageLatency = 0;
        }
    }

    public final void finishSample(long messageId) {
        try {
            for (int i = 0; i < samples.length; ++i) {
                if (samples[i] != null && samples[i].requestId == messageId) {
                    // A positive elapsedMillis marks a sample already measured, so finishing the
                    // same id again is not counted twice; the search stops at the first matching
                    // id.
                    if (samples[i].elapsedMillis <= 0) {
                        samples[i].elapsedMillis = (int) (SystemClock.elapsedRealtime() - samples[i].startTime);
                        addSample(samples[i].elapsedMillis);
                    }
                    break;
                }
            }
        } catch (Throwable ignore) {
        }
    }

    public static final class Sample {
        public long requestId;
        public long startTime;
        public int elapsedMillis;
    }
}
