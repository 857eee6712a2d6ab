/*
 * Records when the play source arrives, along with its host and stream details on the fragment's
 * QoS logger, and then hides the loading view. A DownloadHostEvent also supplies the URL, stream
 * type and quality. Any other manifest is cast to LiveAdaptiveManifest, which supplies only a
 * host, so a manifest of another type fails that cast.
 */
package com.velbeno.plugin.live;

import android.net.Uri;
import android.os.SystemClock;

import com.velbeno.gifshow.entity.LiveAdaptiveManifest;
import com.velbeno.gifshow.model.DownloadHostEvent;
import com.velbeno.utility.StringUtils;

/**
 * Called when the play source (manifest) is received.
 * <p>
 * Sets up loadTimer, extracts host/URL/streamType/quality info,
 * configures liveQosLogger, hides loading view, and propagates metadata.
 */
final class LiveManifestListener implements LivePlayerController.PlaySourceListener {
    private final LivePlayFragment fragment;

    LiveManifestListener(LivePlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPlaySource(Object manifest) {
        LivePlayFragment f = fragment;
        String host = null;
        // PlayerStartListener subtracts this reading from its own elapsedRealtime reading to get
        // prepareCost, so both ends use the monotonic clock.
        f.loadTimer.manifestTime = SystemClock.elapsedRealtime();

        if (manifest instanceof DownloadHostEvent) {
            DownloadHostEvent event = (DownloadHostEvent) manifest;
            f.liveQosLogger.url = event.url;
            f.liveQosLogger.streamType = event.streamType;
            f.liveQosLogger.streamQuality = event.streamQuality;
            host = Uri.parse(event.url).getHost();
            // A non-empty resolvedHost.host replaces the host parsed from the URL.
            if (event.resolvedHost != null && !StringUtils.isEmpty(event.resolvedHost.host)) {
                host = event.resolvedHost.host;
            }
        } else {
            host = ((LiveAdaptiveManifest) manifest).mHost;
        }

        f.liveQosLogger.liveStreamHost = host;
        // The start time is set only once, so a later manifest keeps the first wall-clock start.
        if (f.liveQosLogger.startTime <= 0L) {
            f.liveQosLogger.startTime = System.currentTimeMillis();
        }
        // 8 is View.GONE.
        f.mLiveLoadingView.setVisibility(8);
        if (f.playConfig != null) {
            f.liveQosLogger.clientId = f.playConfig.mStat.mClientId;
        }
        if (f.photo != null) {
            f.liveQosLogger.liveStreamId = f.photo.getLiveStreamId();
        }
    }
}
