/*
 * Reports a failed CDN download as a stat event: it copies byte counts from the DownloadReceipt,
 * resolves host and IP from the URL, adds the per-host counters from UrlUtil, marks the load
 * status 3, and sends the package through the app's log manager. The caller supplies the receipt,
 * URL, start time and error, and nothing is kept after run.
 */
package com.velbeno.gifshow.detail;

import android.os.SystemClock;
import android.util.Log;

import com.kuaishou.client.log.stat.packages.nano.ClientStat;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.util.UrlUtil;
import com.velbeno.utility.NetworkUtil;
import com.velbeno.utility.StringUtils;
import com.velbeno.video.proxy.DownloadReceipt;

final class CdnLoadFailureTask implements Runnable {
    private final String url;
    private final Throwable error;
    private final DownloadReceipt loader;
    private final long startTime;

    /**
     * startTime must be a SystemClock.elapsedRealtime reading, because run subtracts it from the
     * current elapsedRealtime.
     */
    CdnLoadFailureTask(DownloadReceipt downloadReceipt, String str, long j, Throwable th) {
        this.loader = downloadReceipt;
        this.url = str;
        this.startTime = j;
        this.error = th;
    }

    @Override
    public final void run() {
        DownloadReceipt downloadReceipt = this.loader;
        String str = this.url;
        long j = this.startTime;
        Throwable th = this.error;
        ClientStat.CdnResourceLoadStatEvent cdnResourceLoadStatEvent = new ClientStat.CdnResourceLoadStatEvent();
        cdnResourceLoadStatEvent.resourceType = 5;
        cdnResourceLoadStatEvent.loadSource = 1;
        cdnResourceLoadStatEvent.ratio = 1.0f;
        // Expected and total size both take totalBytes, while downloadedSize records how many
        // bytes the receipt had read.
        cdnResourceLoadStatEvent.downloadedSize = downloadReceipt.readBytes;
        cdnResourceLoadStatEvent.expectedSize = downloadReceipt.totalBytes;
        cdnResourceLoadStatEvent.totalFileSize = downloadReceipt.totalBytes;
        cdnResourceLoadStatEvent.url = StringUtils.emptyIfNull(str);
        String host = NetworkUtil.getHost(str);
        cdnResourceLoadStatEvent.host = StringUtils.emptyIfNull(host);
        cdnResourceLoadStatEvent.ip = NetworkUtil.getIpFromUrl(str);
        cdnResourceLoadStatEvent.cdnSuccessCount = UrlUtil.getAccessCount(host);
        cdnResourceLoadStatEvent.cdnFailCount = UrlUtil.getNetworkAccessCount(host);
        cdnResourceLoadStatEvent.loadStatus = 3;
        // Both costs get the same value; with startTime 10000 and a current reading of 10450, each
        // becomes 450 ms.
        cdnResourceLoadStatEvent.totalCost = cdnResourceLoadStatEvent.networkCost = SystemClock.elapsedRealtime() - j;
        cdnResourceLoadStatEvent.extraMessage = th == null ? "" : Log.getStackTraceString(th);
        ClientStat.StatPackage statPackage = new ClientStat.StatPackage();
        statPackage.cdnResourceLoadStatEvent = cdnResourceLoadStatEvent;
        GifshowApplication.getLogManager().logStatEvent(statPackage);
    }
}
