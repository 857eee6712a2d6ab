/*
 * Reports a completed CDN download as a stat event, filled the same way as the failure report but
 * with load status 1 and no error text. When the photo is a KTV song it then also logs, as a
 * custom JSON event, the host list built from the request URL and the redirects recorded by the
 * proxy's HTTP source.
 */
package com.velbeno.gifshow.detail;

import android.os.SystemClock;

import com.google.gson.Gson;
import com.kuaishou.client.log.stat.packages.nano.ClientStat;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.proxy.hosts.HostList;
import com.velbeno.gifshow.util.UrlUtil;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.NetworkUtil;
import com.velbeno.utility.StringUtils;
import com.velbeno.video.proxy.DownloadReceipt;
import com.velbeno.video.proxy.source.HttpSource;
import com.velbeno.video.proxy.tools.ProxyTools;

import java.util.ArrayList;
import java.util.List;

final class CdnLoadSuccessTask implements Runnable {
    /**
     * Used only to check whether the photo is a KTV song.
     */
    private final PhotoPlayerController owner;
    private final String url;
    private final DownloadReceipt loader;
    private final long startTime;

    CdnLoadSuccessTask(PhotoPlayerController l, DownloadReceipt downloadReceipt, String str, long j) {
        this.owner = l;
        this.loader = downloadReceipt;
        this.url = str;
        this.startTime = j;
    }

    @Override
    public final void run() {
        PhotoPlayerController l = this.owner;
        DownloadReceipt downloadReceipt = this.loader;
        String str = this.url;
        long j = this.startTime;
        ClientStat.CdnResourceLoadStatEvent cdnResourceLoadStatEvent = new ClientStat.CdnResourceLoadStatEvent();
        cdnResourceLoadStatEvent.resourceType = 5;
        cdnResourceLoadStatEvent.loadSource = 1;
        cdnResourceLoadStatEvent.ratio = 1.0f;
        cdnResourceLoadStatEvent.downloadedSize = downloadReceipt.readBytes;
        cdnResourceLoadStatEvent.expectedSize = downloadReceipt.totalBytes;
        cdnResourceLoadStatEvent.totalFileSize = downloadReceipt.totalBytes;
        cdnResourceLoadStatEvent.url = StringUtils.emptyIfNull(str);
        String host = NetworkUtil.getHost(str);
        cdnResourceLoadStatEvent.host = StringUtils.emptyIfNull(host);
        cdnResourceLoadStatEvent.ip = NetworkUtil.getIpFromUrl(str);
        cdnResourceLoadStatEvent.cdnSuccessCount = UrlUtil.getAccessCount(host);
        cdnResourceLoadStatEvent.cdnFailCount = UrlUtil.getNetworkAccessCount(host);
        cdnResourceLoadStatEvent.loadStatus = 1;
        // Costs are elapsed-realtime milliseconds since startTime, which therefore must come from
        // SystemClock.elapsedRealtime.
        cdnResourceLoadStatEvent.totalCost = cdnResourceLoadStatEvent.networkCost = SystemClock.elapsedRealtime() - j;
        ClientStat.StatPackage statPackage = new ClientStat.StatPackage();
        statPackage.cdnResourceLoadStatEvent = cdnResourceLoadStatEvent;
        // The stat event is sent before the redirect logging, so anything that fails below leaves
        // it already sent.
        GifshowApplication.getLogManager().logStatEvent(statPackage);
        // For KTV songs, also log the redirect chain the proxy followed
        if (l.photo.isKtvSong()) {
            HttpSource source = ProxyTools.getSource(downloadReceipt.source);
            // No HTTP source, or an empty redirect list, means there is nothing extra to log.
            if (source != null) {
                List serverRedirectList = source.redirects;
                if (!CollectionUtils.isEmpty(serverRedirectList)) {
                    try {
                        String url2 = str;
                        // The redirects are copied into a new ArrayList before
                        // HostList.buildHostList combines them with the original URL.
                        List<HostList.ServerAddress> serverList = HostList.buildHostList(url2, new ArrayList<>(serverRedirectList));
                        // The list is serialized with a fresh Gson instance; any exception while
                        // building or serializing is caught and the redirect event is skipped.
                        ClientLogger.logCustomEvent("ktv_song_redirect_router", new Gson().toJson(serverList));
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
}
