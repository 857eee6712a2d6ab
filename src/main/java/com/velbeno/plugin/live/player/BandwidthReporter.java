/*
 * Rolls the live traffic slice over at a fixed interval: each QoS sample that arrives at least
 * reportIntervalMs after the last rollover closes the current slice and opens the next at the same
 * kilobyte total.
 */
package com.velbeno.plugin.live.player;

import android.os.SystemClock;

import com.kwai.player.qos.StreamQosInfo;

final class BandwidthReporter implements QosPoller.QosListener {
    private final LivePlayStatReporter reporter;

    BandwidthReporter(LivePlayStatReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onQosUpdate(StreamQosInfo qosInfo) {
        LivePlayStatReporter reporter = this.reporter;
        // lastReportTime starts at zero, so the first sample rolls over as soon as device uptime
        // exceeds the interval.
        if (SystemClock.elapsedRealtime() - reporter.lastReportTime >= reporter.reportIntervalMs) {
            // Integer division turns bytes into whole kilobytes, e.g. 5,243,000 bytes gives 5120.
            long totalDataSize = qosInfo.totalDataSize / 1024;
            reporter.clientLog.endSlice(totalDataSize);
            reporter.clientLog.startSlice(totalDataSize);
            reporter.lastReportTime = SystemClock.elapsedRealtime();
        }
    }
}
