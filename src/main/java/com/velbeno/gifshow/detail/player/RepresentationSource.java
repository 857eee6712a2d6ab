/*
 * Builds, from a photo's VideoModel adaptation sets, the Period tree that the player uses for
 * multi-rate playback. Each representation becomes a PhotoQualityInfo with a UrlQueue of candidate
 * hosts. urlCache maps every candidate URL back to its representation, so methods given only a URL
 * can find it, advance its queue and rewrite its URL, host and cache key.
 */
package com.velbeno.gifshow.detail.player;

import android.support.v4.util.ArrayMap;

import com.smile.gifmaker.mvps.utils.ProviderHelper;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.detail.playurl.PlayerUrlProvider;
import com.velbeno.gifshow.detail.playurl.PlayUrlSource;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.PhotoAdaptationSet;
import com.velbeno.gifshow.entity.feed.PhotoRepresentation;
import com.velbeno.gifshow.entity.feed.VideoModel;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.gifshow.model.DownloadHostEvent;
import com.velbeno.gifshow.util.FileCacheUtils;
import com.velbeno.httpdns.ResolvedHost;
import com.velbeno.plugin.media.player.PlayerAdaptationSet;
import com.velbeno.plugin.media.player.Period;
import com.velbeno.plugin.media.player.PhotoQualityInfo;
import com.velbeno.utility.UrlQueue;
import com.velbeno.utility.NetworkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class RepresentationSource implements HostSwitchSource {
    /**
     * Root returned by getCurrentHostEvent. Its Period holds one PlayerAdaptationSet per photo
     * adaptation set.
     */
    private PlayerUrlProvider adaptationSet;

    /**
     * Each candidate URL of a representation, IP-rewritten or original, maps to that
     * representation, so many keys share one PhotoQualityInfo.
     */
    private Map<String, PhotoQualityInfo> urlCache = new ArrayMap<>();

    private final QPhoto photo;

    public RepresentationSource(QPhoto photo) {
        this.photo = photo;
        buildAdaptationSets();
    }

    @Override
    public final PlayUrlSource getCurrentHostEvent() {
        return this.adaptationSet;
    }

    /**
     * Moves the owning representation to its next queued host and applies it. An unknown URL
     * throws from getRepresentationInfo.
     */
    @Override
    public final void markHostFailed(String url) {
        PhotoQualityInfo adaptation = getRepresentationInfo(url);
        adaptation.sourceHolder.next();
        applyCurrentHost(adaptation, adaptation.sourceHolder.current());
    }

    @Override
    public final boolean hasNextHost(String url) {
        // True exactly when the queue index is on the last entry. For example, with 3 entries,
        // index 2 gives true and index 0 gives false.
        PhotoQualityInfo adaptation = getRepresentationInfo(url);
        if (adaptation.sourceHolder.size() == adaptation.sourceHolder.index + 1) {
            return true;
        }
        return false;
    }

    @Override
    public final int getHostIndex(String url) {
        return getRepresentationInfo(url).sourceHolder.index;
    }

    /**
     * Unlike the other lookups, an unknown URL yields null here instead of an exception.
     */
    @Override
    public final DownloadHostEvent findHostModel(String url) {
        PhotoQualityInfo qualityInfo = this.urlCache.get(url);
        if (qualityInfo == null) {
            return null;
        }
        return qualityInfo.sourceHolder.current();
    }

    private PhotoQualityInfo getRepresentationInfo(String url) {
        PhotoQualityInfo adaptation = this.urlCache.get(url);
        if (adaptation != null) {
            return adaptation;
        }
        throw new RuntimeException("No get info from " + url);
    }

    private void buildAdaptationSets() {
        // The module creates this source only for photos hasMultiRate accepted. The loop iterates
        // the result directly.
        List<PhotoAdaptationSet> sets = (List) ProviderHelper.getOrDefault(this.photo.getEntity(), VideoModel.class, AdaptationSetFunction.INSTANCE, null);
        this.adaptationSet = new PlayerUrlProvider();
        this.adaptationSet.player = new Period();
        this.adaptationSet.player.adaptationSets = new ArrayList();
        for (PhotoAdaptationSet photoAdaptationSet : sets) {
            PlayerAdaptationSet playerAdaptationSet = new PlayerAdaptationSet();
            this.adaptationSet.player.adaptationSets.add(playerAdaptationSet);
            playerAdaptationSet.adaptationId = photoAdaptationSet.mAdaptationId;
            playerAdaptationSet.duration = photoAdaptationSet.mDuration;
            playerAdaptationSet.representations = new ArrayList();
            for (PhotoRepresentation media : photoAdaptationSet.mRepresentation) {
                PhotoQualityInfo adaptation = new PhotoQualityInfo();
                playerAdaptationSet.representations.add(adaptation);
                adaptation.avgBitrate = media.mAvgBitrate;
                adaptation.maxBitrate = media.mMaxBitrate;
                adaptation.height = media.mHeight;
                adaptation.width = media.mWidth;
                adaptation.sourceHolder = new UrlQueue<>();
                // resolved IP hosts of each CDN url come first, then the url itself
                List hostModels = new ArrayList();
                for (CDNUrl cdnUrl : media.mUrls) {
                    String url = cdnUrl.getUrl();
                    String host = NetworkUtil.getHost(url);
                    java.util.Iterator it = GifshowApplication.getHttpDns().resolve(host).iterator();
                    while (it.hasNext()) {
                        ResolvedHost resolvedHost = (ResolvedHost) it.next();
                        // Every occurrence of the host name in the URL is replaced with the
                        // resolved IP, and the ResolvedHost is kept so that onHostSwitched can
                        // read its host. For example, two CDN URLs where the first resolves to two
                        // IPs and the second to none give the queue ip1, ip2, url1, url2.
                        DownloadHostEvent hostEvent = new DownloadHostEvent(host, url.replace(host, resolvedHost.ip), resolvedHost, cdnUrl.isFreeTrafficCdn());
                        hostModels.add(hostEvent);
                        this.urlCache.put(hostEvent.url, adaptation);
                    }
                    this.urlCache.put(url, adaptation);
                    hostModels.add(new DownloadHostEvent(host, url, (ResolvedHost) null, cdnUrl.isFreeTrafficCdn()));
                }
                adaptation.sourceHolder.setItems(hostModels);
                // Seeds the representation's URL, host and key from the queue's current entry
                // before any failure has been reported.
                applyCurrentHost(adaptation, adaptation.sourceHolder.current());
            }
        }
    }

    /**
     * The cache key is derived from the chosen URL, so each host of the same representation gets a
     * different key.
     */
    private static void applyCurrentHost(PhotoQualityInfo representationInfo, DownloadHostEvent event) {
        representationInfo.url = event.url;
        representationInfo.host = event.host;
        representationInfo.key = FileCacheUtils.getUrlCacheKey(event.url);
    }
}
