/*
 * Watches QoS samples for a stalled live stream and moves playback to another source when a stall
 * is found. Each call measures the time since the previous call and accumulates how long the byte
 * total has stayed flat. If that reaches emptyDataTimeoutSec, or buffer-empty time rises past
 * stuckThresholdSec over its baseline, the stall is logged, the counters reset, and playback
 * either moves to the next URL or asks the controller to fetch new ones from the server once the
 * list runs out. All state lives in the shared PlayUrlManager.
 */
package com.velbeno.plugin.live.player;

import android.os.SystemClock;

import com.kwai.player.qos.StreamQosInfo;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.plugin.live.log.LivePlayLogger;
import com.velbeno.utility.Log;

final class StallDetector implements QosPoller.QosListener {
    private final PlayUrlManager monitor;

    StallDetector(PlayUrlManager monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onQosUpdate(StreamQosInfo qosInfo) {
        PlayUrlManager manager = this.monitor;

        // The check time is updated before the early return, so time spent not playing is not
        // counted as empty-data time later.
        long elapse = SystemClock.elapsedRealtime() - manager.lastCheckTime;
        manager.lastCheckTime = SystemClock.elapsedRealtime();

        if (qosInfo == null || !manager.playing) {
            return;
        }

        if (manager.config.enabled) {
            if (manager.lastTotalDataSize == qosInfo.totalDataSize) {
                // With samples 1000 ms apart and emptyDataTimeoutSec of 5, five flat samples in a
                // row reach 5000 and trigger a switch.
                manager.emptyDataDurationMs += elapse;
            } else {
                manager.emptyDataDurationMs = 0;
            }

            Log.i("LivePlayerCdnSwitchMonitor", "mEmptyDataDurationMs:" + manager.emptyDataDurationMs
                    + " mLastTotalDataSize:" + manager.lastTotalDataSize
                    + " totalDataSize:" + qosInfo.totalDataSize + " elapse:" + elapse);

            boolean shouldSwitchToNextUrl = false;
            int stuckReason = 0;
            // The empty-data test is checked first, so reason 2 wins when both conditions hold.
            if (manager.emptyDataDurationMs >= manager.config.emptyDataTimeoutSec * 1000) {
                shouldSwitchToNextUrl = true;
                stuckReason = 2;
            } else if (manager.player.getBufferEmptySeconds() - manager.lastBufferEmptyTime > manager.config.stuckThresholdSec) {
                shouldSwitchToNextUrl = true;
                stuckReason = 7;
            }

            if (shouldSwitchToNextUrl) {
                long time = manager.emptyDataDurationMs;
                if (stuckReason == 7) {
                    LivePlayLogger.onSwitchLivePlayUrl(time, manager.player.getDataSource().url, 7);
                } else {
                    LivePlayLogger.onSwitchLivePlayUrl(time, manager.player.getDataSource().url, 2);
                }

                GifshowApplication.getLogManager().logCustomEvent("LiveStatistics.addRetryCount",
                        "buffering, trigger: " + stuckReason
                                + ". isUsingAdaptiveManifest: " + manager.isUsingAdaptiveManifest());

                manager.lastTotalDataSize = 0;
                manager.emptyDataDurationMs = 0;
                manager.lastBufferEmptyTime = 0;
                // Zeroing lastRefreshTime makes the 60-second block below run on this same call,
                // so the buffer-empty baseline is re-sampled right after a switch.
                manager.lastRefreshTime = 0;

                // Fetching new URLs from the server is chosen only when the active queue is on its
                // last item.
                if (manager.hasNoMoreUrls()) {
                    com.velbeno.gifshow.debug.DebugLog.debug("retry_cnt_log",
                            "playing got stuck, run out of url, try to fetch from server");
                    manager.callback.fetchFromServer();
                } else {
                    com.velbeno.gifshow.debug.DebugLog.debug("retry_cnt_log",
                            "playing got stuck, switch to next url");
                    manager.switchToNextUrl();
                    manager.callback.switchSource();
                }
            }
        }

        // Every 60 s the buffer-empty baseline is re-sampled so the comparison uses a recent value. This
        // runs even when retry is disabled.
        if (SystemClock.elapsedRealtime() - manager.lastRefreshTime >= 60000) {
            manager.lastBufferEmptyTime = (long) manager.player.getBufferEmptySeconds();
            manager.lastRefreshTime = SystemClock.elapsedRealtime();
        }

        // Runs on every playing sample, including after a switch, so the zero set above does not
        // last past this call.
        manager.lastTotalDataSize = qosInfo.totalDataSize;
    }
}
