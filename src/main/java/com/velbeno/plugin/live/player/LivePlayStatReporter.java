/*
 * Gathers playback statistics for one live stream at a time. Player events, URL or manifest
 * selection from PlayUrlManager, reconnect events from LivePlayerController, periodic QoS samples
 * through BandwidthReporter and room changes from LiveController all write into shared statsLog
 * and clientLog objects. onPhotoChanged creates both objects, so it must run before any other
 * callback, which would otherwise dereference null. onReady closes the segment, attaches the
 * traffic slices and reports the collected stat, and onPlayerReset and onStats add buffer, traffic
 * and retry figures along the way.
 */
package com.velbeno.plugin.live.player;

import android.net.Uri;
import android.text.TextUtils;

import com.kwai.async.AsyncExecutor;
import com.kwai.player.qos.StreamQosInfo;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.LiveAdaptiveManifest;
import com.velbeno.gifshow.entity.QLivePlayConfig;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.live.LiveCardBinder;
import com.velbeno.gifshow.live.LiveController;
import com.velbeno.gifshow.model.DownloadHostEvent;
import com.velbeno.gifshow.player.PlayerCore;
import com.velbeno.gifshow.player.PlayerEventAdapter;
import com.velbeno.gifshow.player.PlayerParams;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.plugin.live.log.LiveStatBase;
import com.velbeno.plugin.live.log.LivePlayLogger;
import com.velbeno.plugin.live.log.LivePlaybackStat;
import com.velbeno.plugin.live.log.TrafficSliceTracker;
import com.velbeno.plugin.live.model.StreamType;

import java.util.UUID;

import org.json.JSONObject;

public final class LivePlayStatReporter extends PlayerEventAdapter implements LiveCardBinder {
    /**
     * Per-photo stat record; replaced on every photo change and filled by the listeners registered
     * in the constructor.
     */
    LivePlaybackStat statsLog;
    LiveController liveSession;
    /**
     * Read from preferences once, when the reporter is built; later preference changes do not
     * affect this instance.
     */
    long reportIntervalMs = AppPreferences.getLivePlayTrafficReportIntervalMs();
    /**
     * Written by BandwidthReporter after each slice rollover, using the uptime clock rather than
     * wall time.
     */
    long lastReportTime;
    /**
     * Retry count already sent by onStats, so each stats report carries only the retries since the
     * previous one.
     */
    int lastReportedValue;
    /**
     * Per-photo traffic slice tracker shared with BandwidthReporter and handed to statsLog in
     * onReady.
     */
    TrafficSliceTracker clientLog;
    private PlayerCore player;

    public LivePlayStatReporter(LiveController controller, PlayerCore player,
                                LivePlayerController livePlayerController,
                                PlayUrlManager urlManager, QosPoller poller) {
        this.liveSession = controller;
        this.player = player;
        // The reporter itself receives the player callbacks onDataSourceSet, onPrepared,
        // onPlayerReset and onStats.
        this.player.setListener(this);

        poller.addListener(new BandwidthReporter(this));
        PlayUrlManager.PlayUrlListener urlListener = new PlayUrlManager.PlayUrlListener() {
            @Override
            public void onUrlSelected(DownloadHostEvent downloadHostEvent) {
                LivePlayStatReporter.this.statsLog.pushUrl = downloadHostEvent.url;
                LivePlayStatReporter.this.statsLog.pushCdn = downloadHostEvent.pushCdn;
                LivePlayStatReporter.this.statsLog.pullCdn = downloadHostEvent.pullCdn;
                LivePlayStatReporter.this.statsLog.setDnsInfo(downloadHostEvent.resolvedHost);
                // Prefers the name of the DNS-resolved host when it is present and non-empty, and
                // otherwise falls back to the host parsed out of the play URL.
                LivePlayStatReporter.this.statsLog.liveStreamHost =
                        downloadHostEvent.resolvedHost != null && !TextUtils.isEmpty(downloadHostEvent.resolvedHost.host) ? downloadHostEvent.resolvedHost.host : Uri.parse(downloadHostEvent.url).getHost();
            }

            @Override
            public void onManifestSelected(LiveAdaptiveManifest manifest) {
                LivePlayStatReporter.this.statsLog.liveStreamHost = manifest.mHost;
                LivePlayStatReporter.this.statsLog.setDnsInfo(manifest.mResolvedIP);
            }
        };
        urlManager.listeners.add(urlListener);

        livePlayerController.addPlayerListener(new LivePlayerController.PlayerListener() {

            @Override
            public void onLoading() {
                // A loading event and a stop event each count as one retry for the current stream.
                LivePlayStatReporter.this.statsLog.addRetryCount();
            }

            @Override
            public void onConfigReady(QLivePlayConfig livePlayConfig) {
                // Only a non-empty stream id that differs from the current photo's id counts as a
                // successful reconnect; the traffic tracker is then retargeted to the new id so
                // later slices are attributed to it.
                if (!TextUtils.isEmpty(livePlayConfig.getLiveStreamId())
                        && !livePlayConfig.getLiveStreamId().equals(
                        LivePlayStatReporter.this.liveSession.getCurrentPhoto().getLiveStreamId())) {
                    LivePlayLogger.onTryReconnectSuccess(livePlayConfig.getLiveStreamId(),
                            UUID.randomUUID().toString());
                    LivePlayStatReporter.this.clientLog.liveStreamId = livePlayConfig.getLiveStreamId();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // Each reconnect failure is logged with the current photo's stream id and a fresh
                // random UUID.
                LivePlayLogger.onTryReconnectFail(e,
                        LivePlayStatReporter.this.liveSession.getCurrentPhoto().getLiveStreamId(),
                        UUID.randomUUID().toString());
            }

            @Override
            public void onStopped() {
                LivePlayStatReporter.this.statsLog.addRetryCount();
            }
        });

        controller.addListener(new LiveController.LiveControllerListener() {
            @Override
            public void onPhotoChanged(QPhoto photo) {
                // Everything is reset for the new photo; startTime is zeroed so onDataSourceSet
                // records the first data source of this photo.
                LivePlayStatReporter.this.lastReportedValue = 0;
                LivePlayStatReporter.this.statsLog = new LivePlaybackStat();
                LivePlayStatReporter.this.clientLog = new TrafficSliceTracker();
                LivePlayStatReporter.this.statsLog.livePlayStartTime = System.currentTimeMillis();
                LivePlayStatReporter.this.statsLog.startTime = 0;
                LivePlayStatReporter.this.statsLog.initiativeLeave = false;
                LivePlayStatReporter.this.statsLog.startSegment();
            }

            @Override
            public void onReady() {
                // Ends the segment begun in onPhotoChanged, then reports once; the slices are
                // cleared afterwards so they are not sent again.
                LivePlayStatReporter.this.statsLog.endSegment();
                LivePlayStatReporter.this.statsLog.trafficTracker = LivePlayStatReporter.this.clientLog;
                // raceVersion is 1 when the play config has no race rounds and 2 otherwise.
                LivePlayStatReporter.this.statsLog.raceVersion = LivePlayStatReporter.this.liveSession.getPlayConfig().getHorseRace().mRounds.isEmpty() ? 1 : 2;
                LiveStatBase streamStat = LivePlayStatReporter.this.statsLog.setStreamType(StreamType.fromInt(LivePlayStatReporter.this.liveSession.getPlayConfig().mStreamType));
                streamStat.liveStreamId = LivePlayStatReporter.this.liveSession.getPlayConfig().getLiveStreamId();
                streamStat.livePlayEndTime = System.currentTimeMillis();
                // The report key is built from the current photo's user id, stream id and exp tag.
                streamStat.stopFullscreenTimer().report(String.format("ksgz://live/%s/%s/%s", LivePlayStatReporter.this.liveSession.getCurrentPhoto().getUserId(), LivePlayStatReporter.this.liveSession.getCurrentPhoto().getLiveStreamId(), LivePlayStatReporter.this.liveSession.getCurrentPhoto().getExpTag()));
                LivePlayStatReporter.this.statsLog.clearSlices();
            }

            @Override
            public void onStop() {

            }
        });
    }

    @Override
    public void onDataSourceSet(PlayerParams playerParams) {
        // Only the first data source after a photo change sets startTime, so retries that set a
        // new source keep the original start.
        if (statsLog.startTime <= 0) {
            statsLog.startTime = System.currentTimeMillis();
        }

        statsLog.clientId = this.liveSession.getPlayConfig().mStat.mClientId;
        statsLog.liveStreamId = this.liveSession.getPlayConfig().getLiveStreamId();
        clientLog.liveStreamId = this.liveSession.getPlayConfig().getLiveStreamId();

        statsLog.startPrepareTimer();
        // The live policy is serialized to JSON on AsyncExecutor rather than inside this player
        // callback.
        AsyncExecutor.submit(new PolicyUpdateTask(this));
    }

    @Override
    public void onPrepared() {
        this.statsLog.liveStreamIp = this.player.getServerAddress();
        this.statsLog.stopPrepareTimer();
    }

    @Override
    public void onPlayerReset(PlayerCore.PlayHandle playerHandle) {
        StreamQosInfo qosInfo = this.player.getQosInfo();
        if (qosInfo != null) {
            // Closes the open traffic slice at the total so far, in whole kilobytes.
            this.clientLog.endSlice(qosInfo.totalDataSize / 1024);
            LivePlaybackStat stat = this.statsLog;
            stat.bufferTime = this.player.getBufferEmptySeconds();
            stat.blockCnt = this.player.getBufferEmptyCount();
            stat.playerQosJson = this.player.getStatJson();
            // setStreamDuration returns an object whose traffic grows by this session's kilobytes,
            // so traffic accumulates across resets within a photo.
            stat.setStreamDuration(this.player.getDtsDuration()).traffic += qosInfo.totalDataSize / 1024;
        }
        // Orientation is passed as 1 for landscape and 2 otherwise.
        this.statsLog.addResolutionSlice(qosInfo, this.liveSession.getPlayUrls(),
                GifshowApplication.isLandscape() ? 1 : 2, false);
    }

    @Override
    public void onStats(JSONObject json) {
        // If retryCnt is 5 and 3 were already reported, triggerCnt is 2 and the baseline moves to
        // 5.
        int triggerCnt = this.statsLog.retryCnt - this.lastReportedValue;
        this.lastReportedValue = this.statsLog.retryCnt;
        // The page string falls back to a fixed value when no photo is current.
        LivePlayLogger.onPeriodicalQosStat(json, this.statsLog,
                triggerCnt, 0, 0, this.liveSession.getCurrentPhoto() != null ? String.format("ks://live/%s/%s/%s", this.liveSession.getCurrentPhoto().getUserId(), this.liveSession.getCurrentPhoto().getLiveStreamId(), this.liveSession.getCurrentPhoto().getExpTag()) : "ks://live/play");
    }

    @Override
    public void bind(BaseRecyclerFragment baseRecyclerFragment, QPhoto qPhoto) {
        this.statsLog.fillUrlPackage(baseRecyclerFragment, qPhoto);
    }
}
