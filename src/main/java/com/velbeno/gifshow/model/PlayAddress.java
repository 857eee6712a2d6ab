package com.velbeno.gifshow.model;

import com.velbeno.httpdns.ResolvedHost;

/**
 * The address a video is played from: the URL and the DNS result its host was resolved to (null
 * when no HTTP DNS result was used).
 */
public class PlayAddress {
    public final String playUrl;
    public final ResolvedHost dnsResolveResult;

    public PlayAddress(String playUrl, ResolvedHost dnsResolveResult) {
        this.playUrl = playUrl;
        this.dnsResolveResult = dnsResolveResult;
    }
}
