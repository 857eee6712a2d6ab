package com.velbeno.gifshow.model;

import com.velbeno.httpdns.ResolvedHost;

import java.util.Map;

/**
 * One candidate address a player may load from: the url (with its host swapped for a resolved ip
 * when there is one), the host it stands for, and what the CDN says about it.
 */
public class DownloadHostEvent {
    public final String host;
    public final String url;
    public final ResolvedHost resolvedHost;
    public final boolean isFreeTraffic;
    public String pushCdn;
    public String pullCdn;
    public String feature;
    public Map<String, String> headers;
    public String streamType;
    public String streamQuality;
    /** The live manifest the url came from, as JSON, for the free traffic prompt. */
    public String manifestJson;

    public DownloadHostEvent(String host, String url, ResolvedHost resolvedHost, boolean isFreeTraffic) {
        this.host = host;
        this.url = url;
        this.resolvedHost = resolvedHost;
        this.isFreeTraffic = isFreeTraffic;
    }

    public DownloadHostEvent(String host, String url, ResolvedHost resolvedHost, boolean isFreeTraffic, String pushCdn,
            Map<String, String> headers) {
        this(host, url, resolvedHost, isFreeTraffic);
        this.pushCdn = pushCdn;
        this.headers = headers;
    }

    public DownloadHostEvent(String host, String url, ResolvedHost resolvedHost, boolean isFreeTraffic, String pushCdn,
            String pullCdn, String feature) {
        this(host, url, resolvedHost, isFreeTraffic);
        this.pushCdn = pushCdn;
        this.pullCdn = pullCdn;
        this.feature = feature;
    }

    @Override
    public String toString() {
        return this.url;
    }
}
