/*
 * Emits a single starting CDN url for a video photo that has no local file. The candidate list
 * holds each CDN url as is, with its headers and no DNS lookup, followed by the default CDN url.
 * Only the first entry reaches urlSubject and the rest are dropped, so nothing here switches
 * hosts.
 */
package com.velbeno.gifshow.detail.player;

import android.text.TextUtils;

import com.velbeno.gifshow.entity.PhotoType;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.gifshow.model.DownloadHostEvent;
import com.velbeno.gifshow.util.CdnUrlUtil;
import com.velbeno.utility.NetworkUtil;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public final class CdnUrlEmitter {
    PublishSubject<DownloadHostEvent> urlSubject;
    private final QPhoto photo;

    public CdnUrlEmitter(QPhoto photo, PublishSubject<DownloadHostEvent> stream) {
        this.photo = photo;
        this.urlSubject = stream;
    }

    public final void emitFirstUrl() {
        if (this.photo != null && this.photo.getType() == PhotoType.VIDEO.toInt() && !CdnUrlUtil.hasLocalFile(this.photo)) {
            CDNUrl[] cdnUrls = CdnUrlUtil.getVideoCdnUrls(this.photo);
            List<DownloadHostEvent> dhcList = new ArrayList<>();
            for (CDNUrl cdnUrl : cdnUrls) {
                // Uses mUrl and mHeaders directly; the host is parsed from the url and
                // resolvedHost is null.
                dhcList.add(new DownloadHostEvent(NetworkUtil.getHost(cdnUrl.mUrl), cdnUrl.mUrl, null, cdnUrl.isFreeTrafficCdn(), null, cdnUrl.mHeaders));
            }
            CDNUrl defaultCdnUrl = CdnUrlUtil.getDefaultCdnUrl(this.photo);
            String url = defaultCdnUrl.getUrl();
            if (!TextUtils.isEmpty(url)) {
                dhcList.add(new DownloadHostEvent(NetworkUtil.getHost(url), url, null, defaultCdnUrl.isFreeTrafficCdn()));
            }
            // With no CDN urls and an empty default url the list is empty and nothing is emitted.
            if (dhcList.size() > 0) {
                this.urlSubject.onNext(dhcList.get(0));
            }
        }
    }
}
