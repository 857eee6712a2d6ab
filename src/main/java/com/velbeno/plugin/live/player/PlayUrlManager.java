/*
 * Keeps the ordered list of playback candidates for a live stream and turns the current one into
 * PlayerParams. Candidates are either plain CDN URLs or adaptive manifests, never both: setting
 * one kind clears the other. Each source is expanded with its HTTP-DNS-resolved IPs ahead of the
 * unresolved original. Before a source is built, every registered PlayUrlListener hears which one
 * was chosen. The object also holds the stall-detection state that StallDetector reads and updates
 * on each QoS sample, and it calls back into LivePlayerController to switch source or fetch new
 * URLs.
 */
package com.velbeno.plugin.live.player;

import android.support.annotation.NonNull;

import com.kwai.player.KwaiPlayerConfig;
import com.kwai.player.qos.StreamQosInfo;
import com.smile.gifshow.AppPreferences;
import com.smile.gifshow.preferences.LivePreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.entity.AdaptationSet;
import com.velbeno.gifshow.entity.AdaptationUrl;
import com.velbeno.gifshow.entity.LiveAdaptiveManifest;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.gifshow.model.DownloadHostEvent;
import com.velbeno.gifshow.model.LiveRetryConfig;
import com.velbeno.gifshow.player.PlayerCore;
import com.velbeno.gifshow.player.PlayerEventAdapter;
import com.velbeno.gifshow.player.PlayerParams;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.httpdns.ResolvedHost;
import com.velbeno.plugin.media.player.KwaiMediaPlayerHolder;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.NetworkUtil;
import com.velbeno.utility.UrlQueue;

import java.util.ArrayList;
import java.util.List;

public final class PlayUrlManager {
    /**
     * True between onPrepared and the next player reset; StallDetector does nothing while it is
     * false.
     */
    boolean playing;
    /**
     * At most one of manifestQueue and cdnUrlQueue is non-null after a setter runs; both are null
     * until a non-empty list is supplied.
     */
    UrlQueue<LiveAdaptiveManifest> manifestQueue;
    UrlQueue<DownloadHostEvent> cdnUrlQueue;
    /**
     * Uptime of the previous QoS check, used by StallDetector to measure the time between samples.
     */
    long lastCheckTime;
    /**
     * Byte total seen at the previous check; an unchanged total means no data arrived during that
     * time.
     */
    long lastTotalDataSize;
    /**
     * Milliseconds for which the byte total has stayed unchanged since it last moved.
     */
    long emptyDataDurationMs;
    /**
     * Uptime of the last buffer-empty baseline refresh; zero forces a refresh on the next check.
     */
    long lastRefreshTime;
    long lastBufferEmptyTime;

    List<PlayUrlListener> listeners = new ArrayList<>();
    LiveRetryConfig config;
    PlayerCore player;
    LivePlayerController callback;

    PlayUrlManager(PlayerCore player, LivePlayerController controller, QosPoller poller) {
        this.player = player;
        this.callback = controller;

        poller.addListener(new StallDetector(this));

        // Retry settings come from preferences, with a default-constructed config when none is
        // stored.
        config = AppPreferences.getLiveRetryConfig(LiveRetryConfig.class);
        if (config == null) {
            config = new LiveRetryConfig();
        }

        // The playing flag follows prepare and player reset. StallDetector skips its checks
        // while it is false.
        player.setListener(new PlayerEventAdapter() {
            @Override
            public void onPrepared() {
                onPlayingChanged(true);
            }

            @Override
            public void onPlayerReset(PlayerCore.PlayHandle playerHandle) {
                onPlayingChanged(false);
            }
        });
    }

    /**
     * True when the active queue's index sits on its last item; false when no queue is set.
     */
    public boolean hasNoMoreUrls() {
        return (cdnUrlQueue != null && cdnUrlQueue.index == cdnUrlQueue.size() - 1)
                || (manifestQueue != null && manifestQueue.index == manifestQueue.size() - 1);
    }

    public boolean isUsingAdaptiveManifest() {
        return manifestQueue != null;
    }

    public void switchToNextUrl() {
        if (cdnUrlQueue == null && manifestQueue == null) {
            return;
        }

        // Manifests take precedence; when neither queue is set the method returns early and does
        // nothing.
        if (manifestQueue != null) {
            manifestQueue.next();
        } else {
            cdnUrlQueue.next();
        }
    }

    public void setCdnUrls(@NonNull List<CDNUrl> urls) {
        // An empty list leaves the current queues untouched.
        if (!urls.isEmpty()) {
            cdnUrlQueue = new UrlQueue<>();

            List<DownloadHostEvent> events = new ArrayList<>();
            for (CDNUrl cdn : urls) {
                String url = cdn.getUrl();
                String host = NetworkUtil.getHost(url);

                List<ResolvedHost> ips = GifshowApplication.getHttpDns().resolve(host);
                // Every resolved IP yields an extra candidate whose URL has the host text replaced
                // by the IP. For example, a host resolving to two IPs gives three entries: the two
                // IP URLs, then the original URL as a fallback.
                if (!CollectionUtils.isEmpty(ips)) {
                    for (ResolvedHost ip : ips) {
                        String newUrl = url.replace(host, ip.ip);
                        DownloadHostEvent downloadEvent = new DownloadHostEvent(host,
                                newUrl, ip,
                                cdn.isFreeTrafficCdn(), cdn.mPushCdn, cdn.mCdn, cdn.mFeature);
                        events.add(downloadEvent);
                    }
                }
                // The unresolved URL is always appended last for each CDN entry, with no resolved
                // host attached.
                events.add(new DownloadHostEvent(host, url, null,
                        cdn.isFreeTrafficCdn(), cdn.mPushCdn, cdn.mCdn, cdn.mFeature));
            }
            cdnUrlQueue.setItems(events);
            manifestQueue = null;
        }
    }

    public void setAdaptiveManifests(@NonNull List<LiveAdaptiveManifest> adaptiveManifests) {
        if (!CollectionUtils.isEmpty(adaptiveManifests)) {
            List<LiveAdaptiveManifest> nestedResolvedIpManifestList = new ArrayList<>();
            for (LiveAdaptiveManifest adaptiveManifest : adaptiveManifests) {
                // Manifests with no adaptation set or no representations are skipped entirely; the
                // host used for resolving is taken from the first representation's URL.
                if (adaptiveManifest.mAdaptationSet != null
                        && !CollectionUtils.isEmpty(adaptiveManifest.mAdaptationSet.mRepresentation)) {
                    String host = NetworkUtil.getHost(
                            adaptiveManifest.mAdaptationSet.mRepresentation.get(0).mUrl);
                    List<ResolvedHost> ips = GifshowApplication.getHttpDns().resolve(host);
                    if (!CollectionUtils.isEmpty(ips)) {
                        for (ResolvedHost ip : ips) {
                            // Each resolved IP gets its own copy of the adaptation set, so the
                            // shared original representations are not modified.
                            AdaptationSet adaptationSetCopy = new AdaptationSet();
                            adaptationSetCopy.mGopDuration = adaptiveManifest.mAdaptationSet.mGopDuration;
                            adaptationSetCopy.mRepresentation = new ArrayList<>();
                            for (AdaptationUrl url : adaptiveManifest.mAdaptationSet.mRepresentation) {
                                adaptationSetCopy.mRepresentation.add(new AdaptationUrl(
                                        url.mUrl.replace(host, ip.ip),
                                        url.mId, url.mBitrate));
                            }
                            nestedResolvedIpManifestList.add(new LiveAdaptiveManifest(adaptiveManifest.mVersion,
                                    adaptiveManifest.mType,
                                    adaptiveManifest.mIsFreeTrafficCdn,
                                    adaptationSetCopy, host, ip));
                        }
                    }
                    // original URL.
                    nestedResolvedIpManifestList.add(new LiveAdaptiveManifest(adaptiveManifest.mVersion,
                            adaptiveManifest.mType,
                            adaptiveManifest.mIsFreeTrafficCdn,
                            adaptiveManifest.mAdaptationSet, null, null));
                }
            }

            // If every manifest was skipped, the queue is still created but holds no items.
            manifestQueue = new UrlQueue<>();
            manifestQueue.setItems(nestedResolvedIpManifestList);
            cdnUrlQueue = null;
        }
    }

    final PlayerParams prepareUrlPlayer(QPhoto photo) {
        DownloadHostEvent downloadHostEvent = null;
        // An unset or empty queue leaves the event null; the listeners are still called with that
        // null.
        if (cdnUrlQueue != null && cdnUrlQueue.size() != 0) {
            downloadHostEvent = cdnUrlQueue.current();
        }
        for (PlayUrlListener listener : listeners) {
            listener.onUrlSelected(downloadHostEvent);
        }

        String playUrl = downloadHostEvent.url;
        // The resolved host's name is used when DNS resolution produced this candidate, and the
        // original host otherwise.
        String host = downloadHostEvent.resolvedHost != null
                ? downloadHostEvent.resolvedHost.host : downloadHostEvent.host;

        DebugLog.debug("ks://liveplayer", "livePlayerPrepareAsync",
                "host", host, "playUrl", downloadHostEvent.url);

        PlayerParams.PlayerParamsBuilder paramsBuilder = new PlayerParams.PlayerParamsBuilder(photo.getLiveStreamId(), playUrl);
        paramsBuilder.hostIp = host;
        paramsBuilder.freeTraffic = true;
        paramsBuilder.playerConfig = KwaiMediaPlayerHolder.createConfigBuilder().build();
        return paramsBuilder.build();
    }

    final PlayerParams prepareManifestPlayer(QPhoto photo) {
        // Listeners are notified before the params are built, even when the manifest is null.
        LiveAdaptiveManifest manifest = manifestQueue == null ? null : manifestQueue.current();
        for (PlayUrlListener listener : listeners) {
            listener.onManifestSelected(manifest);
        }

        KwaiPlayerConfig.Builder builder = KwaiMediaPlayerHolder.createConfigBuilder();
        builder.bufferWindowMs = AppPreferences.getLiveGameAdaptiveQosCollectInterval();
        builder.enableAccurateSeek = AppPreferences.isEnableLiveGameAdaptiveQosCollect();
        builder.enableHardwareDecode = AppPreferences.isEnableLiveGameAdaptiveQosPlusCollect();

        DebugLog.debug("ks://liveplayer", "livePlayerPrepareAsync",
                "manifest", manifest);

        // The manifest itself is serialized to JSON and passed where a plain source would pass its
        // URL.
        PlayerParams.PlayerParamsBuilder paramsBuilder = new PlayerParams.PlayerParamsBuilder(photo.getLiveStreamId(),
                ApiGsonConfig.typeAdaptedGson.toJson(manifest));
        paramsBuilder.hostIp = manifest.mHost;
        paramsBuilder.hardwareDecode = true;
        paramsBuilder.freeTraffic = true;
        paramsBuilder.userAgent = LivePreferences.getLiveAdaptiveConfig();
        paramsBuilder.playerConfig = builder.build();
        return paramsBuilder.build();
    }

    /**
     * Once prepared, the byte count and empty-data timer are re-baselined so stall timing starts
     * from this point. This is skipped if the player has no QoS info yet.
     */
    public final void onPlayingChanged(boolean b) {
        playing = b;
        if (playing) {
            StreamQosInfo qosInfo = player.getQosInfo();
            if (qosInfo != null) {
                lastTotalDataSize = qosInfo.totalDataSize;
                emptyDataDurationMs = 0;
                // Buffer-empty seconds are scaled to milliseconds and truncated, e.g. 2.5 becomes
                // 2500.
                lastBufferEmptyTime = (long) (player.getBufferEmptySeconds() * 1000);
            }
        }
    }

    public interface PlayUrlListener {
        void onUrlSelected(DownloadHostEvent event);

        void onManifestSelected(LiveAdaptiveManifest manifest);
    }
}
