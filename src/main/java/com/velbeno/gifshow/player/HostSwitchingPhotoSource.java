package com.velbeno.gifshow.player;

import android.text.TextUtils;

import com.kwai.cache.CacheSessionListener;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.PhotoType;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.gifshow.model.DownloadHostEvent;
import com.velbeno.gifshow.util.CdnUrlUtil;
import com.velbeno.gifshow.util.FileCacheUtils;
import com.velbeno.gifshow.util.UrlUtil;
import com.velbeno.httpdns.ResolvedHost;
import com.velbeno.utility.NetworkUtil;
import com.velbeno.utility.RotatingList;
import com.velbeno.utility.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds an ordered list of candidate URLs for a video. It moves to the next candidate when a
 * download stops with a retryable code.
 */
public final class HostSwitchingPhotoSource implements PhotoSource {
    RotatingList<DownloadHostEvent> candidates;
    final PlayerCore player;
    final PlayerViewManager playerContainer;
    private QPhoto photo;

    public HostSwitchingPhotoSource(PlayerCore player, PlayerViewManager playerContainer) {
        this.player = player;
        this.playerContainer = playerContainer;
        // Each data source gets its own HostSwitchListener, so stop events are tied to the params
        // they were registered for.
        this.player.setListener(new PlayerEventAdapter() {
            @Override
            public final void onDataSourceSet(PlayerParams dataSource) {
                HostSwitchingPhotoSource.this.player
                        .getPlaySession()
                        .addListener(new HostSwitchListener(dataSource));
            }
        });
    }

    @Override
    public final PlayerParams createParams(QPhoto photo) {
        // For null or non-video photos, returns null and leaves photo and candidates unchanged.
        if (photo == null || photo.getType() != PhotoType.VIDEO.toInt()) {
            return null;
        }
        PlayerParams params;
        this.photo = photo;
        List<DownloadHostEvent> events = new ArrayList<>();
        // Order for each CDN URL: one entry per resolved IP, then the plain URL. For example, two
        // IPs give three entries.
        for (CDNUrl url : CdnUrlUtil.getVideoCdnUrls(photo)) {
            String rawUrl = url.getUrl();
            String host = NetworkUtil.getHost(rawUrl);
            for (ResolvedHost ip : GifshowApplication.getHttpDns().resolve(host)) {
                // String.replace swaps every occurrence of the host text in the URL, not just the
                // authority.
                events.add(new DownloadHostEvent(host, rawUrl.replace(host, ip.ip), ip, url.isFreeTrafficCdn()));
            }
            events.add(new DownloadHostEvent(host, rawUrl, null, url.isFreeTrafficCdn()));
        }
        // The default CDN URL is appended last, and skipped when it is empty.
        CDNUrl photoUrl = CdnUrlUtil.getDefaultCdnUrl(photo);
        String url2 = photoUrl.getUrl();
        if (!TextUtils.isEmpty(url2)) {
            events.add(new DownloadHostEvent(NetworkUtil.getHost(url2), url2, null, photoUrl.isFreeTrafficCdn()));
        }
        // A fresh list for each photo, so switching state never carries over from the previous
        // photo.
        this.candidates = new RotatingList<>();
        this.candidates.setItems(events);
        // Starts at offset 0. Later switches reuse the player's start position.
        params = buildParams(this.candidates.current(), 0);
        return params;
    }

    @Override
    public final QPhoto getPhoto() {
        return this.photo;
    }

    final PlayerParams buildParams(DownloadHostEvent event, long startPos) {
        String cacheKey = FileCacheUtils.getPhotoCacheKey(this.photo);
        // Null for plain-URL entries, which carry no resolved host.
        String hostIp = event.resolvedHost == null ? null : event.resolvedHost.host;
        PlayerParams.PlayerParamsBuilder builder = new PlayerParams.PlayerParamsBuilder(this.photo.getPhotoId(), event.url);
        builder.cacheKey = cacheKey;
        builder.hostIp = hostIp;
        builder.startOffset = startPos;
        builder.dnsRecord = event.resolvedHost;
        return builder.build();
    }

    /**
     * Registered for one data source. params is what HostSwitchTask compares against the player's
     * current source.
     */
    final class HostSwitchListener implements CacheSessionListener {
        final HostSwitchingPhotoSource owner = HostSwitchingPhotoSource.this;
        PlayerParams params;

        HostSwitchListener(PlayerParams params) {
            this.params = params;
        }

        @Override
        public final void onSessionStart(String s, long playParamsKey, long cachedPrefixLength,
                                         long cachedTotalLength) {
        }

        @Override
        public final void onDownloadStarted(long sessionId, String filePath, String fileHash,
                                            String cacheKey, int downloadIndex, long calculatedCacheKey) {
        }

        @Override
        public final void onDownloadProgress(long downloadIndex, long downloadedBytes) {
        }

        @Override
        public final void onDownloadPaused() {
        }

        @Override
        public final void onDownloadResumed() {
        }

        @Override
        public final void onDownloadStopped(int code, long sessionId, long downloadIndex,
                                            String cacheKey, int downloadedBytes, String contentType, String contentRange,
                                            String extra) {
            // A retryable stop records the current host and posts a switch. Code 1 only records an
            // access for the current host.
            if (CacheSessionListener.Util.needRetryOnThisStopReasonCode(code)) {
                UrlUtil.recordNetworkAccess(HostSwitchingPhotoSource.this.candidates.current().host);
                ThreadUtils.post(new HostSwitchTask(this));
            } else if (code == 1) {
                UrlUtil.recordAccess(HostSwitchingPhotoSource.this.candidates.current().host);
            }
        }

        @Override
        public final void onSessionClosed(int downloadIndex, long sessionId,
                                          long statusChangeCount, long receivedBytes,
                                          String lastErrDetailInfo, boolean fullyCache) {
        }
    }
}
