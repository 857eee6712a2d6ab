/*
 * Holds the candidate play sources for one live config, plus the QoS baselines used for playback
 * stats. setPlayUrls expands each CDN URL into one entry per address that HttpDns resolves for it,
 * plus the original URL, and keeps them in a UrlQueue. advanceSource and isLastUrl step through
 * and inspect either that queue or a manifest queue, with the manifest queue taking precedence
 * when it is set. The player handle supplies the QoS info and buffer-empty duration read when
 * stats collection is switched on.
 */
package com.velbeno.plugin.live;

import com.google.gson.Gson;
import com.kwai.player.qos.StreamQosInfo;
import com.velbeno.bugly.Bugly;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.LiveAdaptiveManifest;
import com.velbeno.gifshow.entity.QLivePlayConfig;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.gifshow.model.DownloadHostEvent;
import com.velbeno.httpdns.ResolvedHost;
import com.velbeno.plugin.live.log.LivePlaybackStat;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.NetworkUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class PlayUrlController {
    LivePlaybackStat logSession;
    QosListener progressListener;
    /**
     * The receivedBytes snapshot taken by setStatsEnabled(true).
     */
    long lastQosBytes;
    long lastCheckTime;
    long bufferedMillis;
    long pendingBytes;
    long totalBytes;
    boolean statsCollecting;
    final QLivePlayConfig config;
    com.velbeno.utility.UrlQueue<DownloadHostEvent> urlPool;
    LivePlayerController.PlaySourceListener callback;

    com.velbeno.utility.UrlQueue<LiveAdaptiveManifest> manifestPool;

    LivePlayerHandle player;

    private static List<DownloadHostEvent> buildPlayUrls(Collection<CDNUrl> cdnUrls) {
        List<DownloadHostEvent> playUrls = new ArrayList<>();
        for (CDNUrl cdnUrl : cdnUrls) {
            String url = cdnUrl.getUrl();
            String hostname = NetworkUtil.getHost(url);
            List<ResolvedHost> addresses = GifshowApplication.getHttpDns().resolve(hostname);
            // When HttpDns returns no addresses, only the original URL entry is added for this CDN
            // URL.
            if (!CollectionUtils.isEmpty(addresses)) {
                for (ResolvedHost address : addresses) {
                    DownloadHostEvent playUrl = new DownloadHostEvent
                            (hostname, url.replace(hostname, address.ip), address, cdnUrl
                                    .isFreeTrafficCdn(), cdnUrl.mPushCdn, cdnUrl.mCdn, cdnUrl.mFeature);
                    playUrls.add(playUrl);
                }
            }
            // The original URL, with no resolved host, always comes last for its CDN. For example,
            // a host with two addresses yields three entries: the two IP variants, then the
            // original.
            playUrls.add(new DownloadHostEvent(hostname, url, null, cdnUrl.isFreeTrafficCdn(), cdnUrl.mPushCdn,
                    cdnUrl.mCdn, cdnUrl.mFeature));
        }
        return playUrls;
    }

    interface QosListener {
        void onQosUpdate(int qos, long network);
    }

    PlayUrlController(LivePlayerHandle player, LivePlayerController.PlaySourceListener callback,
                      QLivePlayConfig config, LivePlaybackStat logSession) {
        this.player = player;
        this.callback = callback;
        this.config = config;
        this.logSession = logSession;
    }

    /**
     * Disabling only clears the flag. Enabling resets the baselines only when QoS info is
     * available; otherwise the earlier values remain.
     */
    public final void setStatsEnabled(boolean enabled) {
        this.statsCollecting = enabled;
        if (this.statsCollecting) {
            StreamQosInfo qosInfo = this.player.getQosInfo();
            if (qosInfo != null) {
                this.lastQosBytes = qosInfo.receivedBytes;
                this.pendingBytes = 0;
                // getSpeed returns buffer-empty time in seconds, so 1.5 becomes 1500 ms.
                this.bufferedMillis = (long) (this.player.getSpeed() * 1000.0f);
            }
        }
    }

    /**
     * @return 多码率用来播放的 manifest
     */
    public final LiveAdaptiveManifest getManifest() {
        return this.manifestPool == null ? null : this.manifestPool.current();
    }

    /**
     * @return 当前用来播放的 url, 没有时为 null
     */
    public final DownloadHostEvent getCurrentUrl() {
        // Returns null both when no queue exists and when the queue is empty.
        return this.urlPool != null && this.urlPool.size() != 0 ? this.urlPool.current() : null;
    }

    public final boolean isLastUrl() {
        // True when either queue sits on its last item; the URL queue is checked first.
        return this.urlPool != null && this.urlPool.index == this.urlPool.size() - 1 || this.manifestPool != null
                && this.manifestPool.index == this.manifestPool.size() - 1;
    }

    public final boolean hasManifest() {
        return this.manifestPool != null;
    }

    final void advanceSource() {
        // Does nothing when neither queue exists; if both exist, only the manifest queue advances.
        if (this.urlPool != null || this.manifestPool != null) {
            if (this.manifestPool != null) {
                this.manifestPool.next();
            } else {
                this.urlPool.next();
            }
        }
    }

    public final void setPlayUrls(@android.support.annotation.NonNull List<CDNUrl> cdnUrls) {
        // Despite the annotation, a null list is reported to Bugly together with the config as
        // JSON, and is otherwise ignored.
        if (cdnUrls == null) {
            Bugly.postCatchedException(new
                    IllegalArgumentException("getPlayUrls == null:" + new Gson().toJson(this.config)));
            return;
        }
        // An empty list keeps the existing queues. A non-empty list replaces the URL queue and
        // drops any manifest queue, so hasManifest becomes false.
        if (!cdnUrls.isEmpty()) {
            this.urlPool = new com.velbeno.utility.UrlQueue<>();
            this.urlPool.setItems(buildPlayUrls(cdnUrls));
            this.manifestPool = null;
        }
    }
}
