/*
 * Runnable that reports one CDN download, together with its Throwable, as a
 * CdnResourceLoadStatEvent with load status 3. It copies byte counts and start/end times from the
 * DownloadReceipt, fills url, host and IP, reads the host's two counters from UrlUtil, attaches
 * the error's stack trace and passes the event to LogPackageUtil. It differs from CdnFailStatTask
 * only in the status value and the stack-trace message.
 */
package com.velbeno.gifshow.detail;

import android.util.Log;

import com.kuaishou.client.log.stat.packages.nano.ClientStat;
import com.velbeno.gifshow.util.LogPackageUtil;
import com.velbeno.gifshow.util.UrlUtil;
import com.velbeno.utility.NetworkUtil;
import com.velbeno.utility.StringUtils;
import com.velbeno.video.proxy.DownloadReceipt;

import java.net.InetAddress;

public final class CdnErrorStatTask implements Runnable {
    /**
     * Source of the byte counts and timings; it is read only when run executes.
     */
    private final DownloadReceipt proxy;

    private final String url;

    private final String host;

    private final boolean lastUrl;

    private final int rank;

    private final Throwable error;


    public CdnErrorStatTask(DownloadReceipt proxy, String url, String host, boolean lastUrl, int rank,
                            Throwable th) {
        this.proxy = proxy;
        this.url = url;
        this.host = host;
        this.lastUrl = lastUrl;
        this.rank = rank;
        this.error = th;
    }

    @Override
    public final void run() {
        DownloadReceipt proxy = this.proxy;
        String url = this.url;
        String host = this.host;
        boolean lastUrl = this.lastUrl;
        int rank = this.rank;
        Throwable error = this.error;

        ClientStat.CdnResourceLoadStatEvent cdnResourceLoadStatEvent = new ClientStat.CdnResourceLoadStatEvent();

        cdnResourceLoadStatEvent.resourceType = 8;
        cdnResourceLoadStatEvent.loadSource = 1;
        cdnResourceLoadStatEvent.ratio = 1.0f;
        cdnResourceLoadStatEvent.downloadedSize = proxy.readBytes;
        cdnResourceLoadStatEvent.expectedSize = proxy.expectedBytes;
        cdnResourceLoadStatEvent.totalFileSize = proxy.totalBytes;
        cdnResourceLoadStatEvent.url = StringUtils.emptyIfNull(url);
        cdnResourceLoadStatEvent.host = StringUtils.emptyIfNull(host);

        // An IP parsed from the URL wins; otherwise the host is resolved through InetAddress, and
        // if that throws the event keeps no IP.
        String ip = NetworkUtil.getIpFromUrl(url);
        if (StringUtils.isNotEmpty(ip)) {
            cdnResourceLoadStatEvent.ip = ip;
        } else {
            try {
                cdnResourceLoadStatEvent.ip = InetAddress.getByName(host).getHostAddress();
            } catch (Exception e) {
            }
        }
        cdnResourceLoadStatEvent.lastUrl = lastUrl;
        cdnResourceLoadStatEvent.cdnFailCount = UrlUtil.getNetworkAccessCount(host);
        cdnResourceLoadStatEvent.cdnSuccessCount = UrlUtil.getAccessCount(host);
        cdnResourceLoadStatEvent.loadStatus = 3;
        // Both costs are the same end-minus-start span from the receipt.
        cdnResourceLoadStatEvent.networkCost = proxy.endTime - proxy.startTime;
        cdnResourceLoadStatEvent.totalCost = proxy.endTime - proxy.startTime;
        cdnResourceLoadStatEvent.rank = rank;
        // A null error becomes an empty message.
        cdnResourceLoadStatEvent.extraMessage = error == null ? "" : Log.getStackTraceString(error);
        LogPackageUtil.logCdnLoadStat(cdnResourceLoadStatEvent);
    }
}
