/*
 * Builds an ordered list of CDN download candidates for a video photo and moves to the next
 * candidate when the local proxy reports a failed download. buildCandidates fills the hostList
 * queue and pushes the first candidate to urlSubject. Proxy listeners from createProxyListener
 * share downloadedBytes, receipt and hostList with this object. Each callback logs a stopped,
 * completed or failed event, and a failure posts a switch to the main thread. releaseCurrentTask
 * drops pending switches and the listener and zeroes the byte count before the next task.
 */
package com.velbeno.gifshow.detail.player;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.smile.gifmaker.mvps.utils.ProviderHelper;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.PhotoType;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.VideoModel;
import com.velbeno.gifshow.log.LogManager;
import com.velbeno.gifshow.log.ProxyDownloadEvents;
import com.velbeno.gifshow.log.page.LogPackages.ContentEventInfo;
import com.velbeno.gifshow.media.player.PhotoPlayerConfig;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.gifshow.model.DownloadHostEvent;
import com.velbeno.gifshow.model.PlayAddress;
import com.velbeno.gifshow.util.CdnUrlUtil;
import com.velbeno.gifshow.util.ExceptionHandler;
import com.velbeno.gifshow.util.UrlUtil;
import com.velbeno.gifshow.util.http.RetryPolicy;
import com.velbeno.httpdns.ResolvedHost;
import com.velbeno.plugin.media.player.KwaiMediaPlayerHolder;
import com.velbeno.utility.Log;
import com.velbeno.utility.NetworkUtil;
import com.velbeno.utility.UrlQueue;
import com.velbeno.utility.concurrent.SafeRunnable;
import com.velbeno.video.proxy.DownloadReceipt;
import com.velbeno.video.proxy.tools.ProxyListener;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public final class CdnHostSwitcher {
    /**
     * Candidate queue whose index marks the candidate in use; it stays null until buildCandidates
     * runs for a video with no local file, and the getters then fall back to false, 0 or null.
     */
    UrlQueue<DownloadHostEvent> hostList;
    /**
     * Receives the candidate emitted by buildCandidates and each later candidate whose url differs
     * from the one that failed.
     */
    PublishSubject<DownloadHostEvent> urlSubject;
    /**
     * Set only by the public five-argument constructor; it is called on every posted switch
     * attempt, including one that stays on the last candidate.
     */
    SwitchCallback switchCallback;
    /**
     * Sum of readBytes over every canceled, completed and failed callback since the last
     * releaseCurrentTask, reported as the running total in each event. Example: a failure after
     * 300 bytes and then a completion after 700 bytes log totals of 300 and 1000.
     */
    long downloadedBytes;
    /**
     * Chooses how releaseCurrentTask lets go of the proxy listener.
     */
    boolean stopPlayerOnSwitch;
    KwaiMediaPlayerHolder mediaPlayer;
    PublishSubject<QPhoto> photoSubject;
    /**
     * First receipt seen by any callback; later receipts do not replace it, and releaseCurrentTask
     * does not clear it.
     */
    public DownloadReceipt receipt;
    /**
     * Released and set to null by releaseCurrentTask when it is non-null.
     */
    ProxyListener proxyListener;
    final QPhoto photo;
    final String eventsSourceId;
    /**
     * Video duration from the photo's VideoModel, passed into every download event.
     */
    long duration;
    /**
     * Bound to the main looper, so a host switch requested from a proxy callback runs as one
     * posted task on the main thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    public interface SwitchCallback {
        void onSwitch();
    }

    /**
     * Chains through the private constructor, which takes stopPlayerOnSwitch from the player cache
     * setting in PhotoPlayerConfig, then stores the switch callback.
     */
    public CdnHostSwitcher(QPhoto photo, String eventsSourceId, PublishSubject<DownloadHostEvent> urlStream, PublishSubject<QPhoto> updateStream, SwitchCallback switchCallback) {
        this(null, photo, eventsSourceId, urlStream, updateStream);
        this.switchCallback = switchCallback;
    }

    private CdnHostSwitcher(KwaiMediaPlayerHolder mediaPlayer, QPhoto photo, String eventsSourceId, PublishSubject<DownloadHostEvent> urlStream, PublishSubject<QPhoto> updateStream) {
        this(null, photo, eventsSourceId, urlStream, updateStream, PhotoPlayerConfig.isCacheEnabledInPlayer());
    }

    public CdnHostSwitcher(KwaiMediaPlayerHolder mediaPlayer, QPhoto photo, String eventsSourceId, PublishSubject<DownloadHostEvent> urlStream, PublishSubject<QPhoto> updateStream, boolean stopPlayerOnSwitch) {
        this.urlSubject = urlStream;
        this.photoSubject = updateStream;
        this.photo = photo;
        this.eventsSourceId = eventsSourceId;
        this.mediaPlayer = mediaPlayer;
        // Duration is read once here, so events carry the value as it was at construction.
        this.duration = ProviderHelper.getLong(this.photo.getEntity(), VideoModel.class, VideoModel::getDuration);
        this.stopPlayerOnSwitch = stopPlayerOnSwitch;
    }

    public final void releaseCurrentTask() {
        // Removes queued switch tasks so a failure reported before release cannot advance the
        // queue or emit a url afterwards.
        this.handler.removeCallbacksAndMessages(null);
        if (this.proxyListener != null) {
            // With stopPlayerOnSwitch set, KwaiMediaPlayerHolder.noOpInit is called instead of
            // unregistering the listener from the proxy manager.
            if (this.stopPlayerOnSwitch) {
                KwaiMediaPlayerHolder.noOpInit();
            } else {
                GifshowApplication.getProxyManager().unregisterListener(this.proxyListener);
            }
            this.proxyListener = null;
        }
        // Restarts the byte count so the next task's events do not include bytes from this one.
        this.downloadedBytes = 0;
    }

    public final boolean isLastHost() {
        // True only when the queue exists and its index is on the final entry. Example: with three
        // candidates, index 2 gives true and index 1 gives false.
        return this.hostList != null && this.hostList.index == this.hostList.size() - 1;
    }

    public final int getHostIndex() {
        // Falls back to 0 before buildCandidates has built a queue.
        return this.hostList != null ? this.hostList.index : 0;
    }

    public final DownloadHostEvent getCurrentHost() {
        return this.hostList != null ? this.hostList.current() : null;
    }

    /**
     * The listener works on this switcher's shared fields; host is only passed into the logged
     * events, and logPhotoAction decides whether completion and failure also log a photo action
     * with result 7 or 8.
     */
    public final ProxyListener createProxyListener(String host, boolean logPhotoAction) {
        return new ProxyListener() {
            @Override
            public final void onCanceled(DownloadReceipt receipt) {
                CdnHostSwitcher cdnHostSwitcher = CdnHostSwitcher.this;
                // Adds the bytes this download read before it was canceled to the running total.
                cdnHostSwitcher.downloadedBytes += receipt.readBytes;
                if (cdnHostSwitcher.receipt == null) {
                    cdnHostSwitcher.receipt = receipt;
                }
                String currentHostName = CdnHostSwitcher.this.getCurrentHostName();
                // Logs the stop with the running total, the current queue index, its host name and
                // whether it is the last candidate.
                new ProxyDownloadEvents.StoppedEvent(host, receipt, CdnHostSwitcher.this.eventsSourceId, CdnHostSwitcher.this.downloadedBytes, CdnHostSwitcher.this.hostList.index, currentHostName, CdnHostSwitcher.this.isLastHost(), CdnHostSwitcher.this.duration).log();
            }

            @Override
            public final void onCompleted(DownloadReceipt receipt) {
                if (CdnHostSwitcher.this.receipt == null) {
                    CdnHostSwitcher.this.receipt = receipt;
                }
                CdnHostSwitcher cdnHostSwitcher = CdnHostSwitcher.this;
                cdnHostSwitcher.downloadedBytes += receipt.readBytes;
                String currentHostName = CdnHostSwitcher.this.getCurrentHostName();
                // Records a successful access for the current candidate's host name; the failure
                // path calls recordNetworkAccess instead.
                UrlUtil.recordAccess(currentHostName);
                new ProxyDownloadEvents.CompletedEvent(host, receipt, CdnHostSwitcher.this.eventsSourceId, CdnHostSwitcher.this.downloadedBytes, CdnHostSwitcher.this.hostList.index, currentHostName, CdnHostSwitcher.this.isLastHost(), CdnHostSwitcher.this.duration).log();
                // Pushes the photo to photoSubject after a completed download.
                CdnHostSwitcher.this.photoSubject.onNext(CdnHostSwitcher.this.photo);
                if (logPhotoAction) {
                    CdnHostSwitcher.this.logPhotoAction(7);
                }
            }

            @Override
            public final void onFailure(Throwable throwable, DownloadReceipt receipt) {
                DownloadHostEvent currentHost = CdnHostSwitcher.this.getCurrentHost();
                if (currentHost != null) {
                    Log.d("HostSwitcher", "proxy download fail:host=" + currentHost.host + ";url=" + currentHost.url, throwable);
                } else {
                    Log.d("HostSwitcher", "proxy download fail", throwable);
                }
                CdnHostSwitcher cdnHostSwitcher = CdnHostSwitcher.this;
                cdnHostSwitcher.downloadedBytes += receipt.readBytes;
                if (CdnHostSwitcher.this.receipt == null) {
                    CdnHostSwitcher.this.receipt = receipt;
                }
                // A failure that arrives without a throwable only updates the byte total and the
                // receipt; no event, blacklist entry or switch follows.
                if (throwable != null) {
                    String message = throwable.getMessage();
                    // ENOSPC (no space left on device) in the message also routes the error to the
                    // app exception handler.
                    if (message != null && message.contains("ENOSPC")) {
                        ExceptionHandler.handleException(GifshowApplication.getAppContext(), throwable);
                    }
                    String currentHostName = CdnHostSwitcher.this.getCurrentHostName();
                    UrlUtil.recordNetworkAccess(currentHostName);
                    if (RetryPolicy.isRetryable(throwable)) {
                        // Report the resolved IP of the current host to HttpDNS
                        CdnHostSwitcher cdnHostSwitcher2 = CdnHostSwitcher.this;
                        String ip;
                        // Only IP candidates carry a resolvedHost; plain-host and default
                        // candidates have null here, so nothing is blacklisted for them.
                        if (cdnHostSwitcher2.hostList != null && cdnHostSwitcher2.hostList.current().resolvedHost != null) {
                            ip = cdnHostSwitcher2.hostList.current().resolvedHost.ip;
                        } else {
                            ip = null;
                        }
                        if (!TextUtils.isEmpty(ip)) {
                            GifshowApplication.getHttpDns().addToBlacklist(ip);
                        }
                    }
                    new ProxyDownloadEvents.FailedEvent(host, receipt, CdnHostSwitcher.this.eventsSourceId, CdnHostSwitcher.this.downloadedBytes, CdnHostSwitcher.this.hostList.index, currentHostName, CdnHostSwitcher.this.isLastHost(), CdnHostSwitcher.this.duration, throwable).log();
                    // A switch is posted only when a host name exists and the device is online;
                    // otherwise the current candidate stays in place.
                    if (!TextUtils.isEmpty(currentHostName) && NetworkUtil.isNetworkConnected(GifshowApplication.getAppContext())) {
                        CdnHostSwitcher.this.handler.post(new SafeRunnable() {
                            @Override
                            public final void doRun() {
                                CdnHostSwitcher cdnHostSwitcher = CdnHostSwitcher.this;
                                if (cdnHostSwitcher.hostList != null) {
                                    // Keeps the failing url so the comparison below can tell
                                    // whether the queue moved to a different url.
                                    String oldUrl = cdnHostSwitcher.getCurrentHost().url;
                                    // On the last candidate the index stays, so the comparison
                                    // finds the same url and nothing is emitted. Example: with
                                    // four candidates, a failure at index 1 moves to index 2 and
                                    // emits its url, while a failure at index 3 stays put.
                                    if (!cdnHostSwitcher.isLastHost()) {
                                        cdnHostSwitcher.hostList.next();
                                    }
                                    DownloadHostEvent downloadHostEvent = cdnHostSwitcher.hostList.current();
                                    // The callback runs before the comparison, so it fires even
                                    // when no new url is emitted.
                                    if (cdnHostSwitcher.switchCallback != null) {
                                        cdnHostSwitcher.switchCallback.onSwitch();
                                    }
                                    // If the next candidate has the same url as the failed one,
                                    // advancing emits nothing.
                                    if (!TextUtils.equals(oldUrl, downloadHostEvent.url)) {
                                        Timber.d("[cdn_error][switchHost] switched to next url:%s", downloadHostEvent.url);
                                        cdnHostSwitcher.urlSubject.onNext(downloadHostEvent);
                                    } else {
                                        Timber.d("[cdn_error][switchHost] not switch <<<<< ");
                                    }
                                }
                            }
                        });
                    }
                    if (logPhotoAction) {
                        CdnHostSwitcher.this.logPhotoAction(8);
                    }
                }
            }

            @Override
            public final void onProgress(long from, long length, DownloadReceipt receipt) {
                // Keeps the base progress handling and only records the first receipt; progress
                // does not add to downloadedBytes.
                super.onProgress(from, length, receipt);
                if (CdnHostSwitcher.this.receipt == null) {
                    CdnHostSwitcher.this.receipt = receipt;
                }
            }
        };
    }

    final String getCurrentHostName() {
        // Null before buildCandidates; the failure path then skips the switch because the name is
        // empty.
        return this.hostList != null ? this.hostList.current().host : null;
    }

    final void logPhotoAction(int result) {
        // The result code comes from the caller; the completion path passes 7 and the failure path
        // passes 8.
        ContentEventInfo photoAction = ContentEventInfo.of(result, 2);
        ClientContent.PhotoPackage photoPackage = new ClientContent.PhotoPackage();
        // expTag falls back to an empty string when the photo has none.
        photoPackage.expTag = TextUtils.isEmpty(this.photo.getExpTag()) ? "" : this.photo.getExpTag();
        photoPackage.identity = this.photo.getPhotoId();
        photoPackage.authorId = Long.valueOf(this.photo.getUserId());
        photoPackage.type = 1;
        photoPackage.index = this.photo.getPosition();
        photoPackage.llsid = String.valueOf(this.photo.getListLoadSequenceID());
        ClientContent.ContentPackage pkg = new ClientContent.ContentPackage();
        pkg.photoPackage = photoPackage;
        LogManager logManager = GifshowApplication.getLogManager();
        photoAction.contentPackage = pkg;
        logManager.logTaskEvent(photoAction);
    }

    public final void buildCandidates(CDNUrl[] cdnUrls) {
        // Runs only for a video photo with no local file; otherwise hostList stays as it was and
        // nothing is emitted.
        if (this.photo != null && this.photo.getType() == PhotoType.VIDEO.toInt() && !CdnUrlUtil.hasLocalFile(this.photo)) {
            List<DownloadHostEvent> dhcList = new ArrayList<>();
            for (CDNUrl cdnUrl : cdnUrls) {
                String url = cdnUrl.getUrl();
                String host = NetworkUtil.getHost(url);
                // One candidate per resolved IP, then the plain host
                for (ResolvedHost resolvedHost : GifshowApplication.getHttpDns().resolve(host)) {
                    // Replaces every occurrence of the host text in the url with the IP, so the
                    // request targets that address while the candidate still records the CDN host
                    // name.
                    String dataSource = url.replace(host, resolvedHost.ip);
                    // Each IP candidate keeps its ResolvedHost, which the failure path uses for
                    // blacklisting and getPlayAddress reports.
                    dhcList.add(new DownloadHostEvent(host, dataSource, resolvedHost, cdnUrl.isFreeTrafficCdn()));
                }
                dhcList.add(new DownloadHostEvent(host, url, null, cdnUrl.isFreeTrafficCdn()));
            }
            // The default CDN url is appended last and skipped when empty. Example: host a
            // resolving to two IPs and host b to none give a/ip1, a/ip2, a, b, then the default,
            // five candidates in all.
            CDNUrl defaultCdnUrl = CdnUrlUtil.getDefaultCdnUrl(this.photo);
            String url2 = defaultCdnUrl.getUrl();
            if (!TextUtils.isEmpty(url2)) {
                dhcList.add(new DownloadHostEvent(NetworkUtil.getHost(url2), url2, null, defaultCdnUrl.isFreeTrafficCdn()));
            }
            this.hostList = new UrlQueue<>();
            // A new queue replaces any earlier one, so earlier candidates and their index are
            // dropped.
            this.hostList.setItems(dhcList);
            DownloadHostEvent firstHost = this.hostList.current();
            Timber.d("[cdn_error][initUrlSwitcher] first try Url:%s", firstHost.url);
            // The queue's current candidate is pushed right away, so subscribers start loading
            // without waiting for a failure.
            this.urlSubject.onNext(firstHost);
        }
    }

    /**
     * The url being played, with the DNS result of the current candidate host (null before
     * buildCandidates).
     */
    public final PlayAddress getPlayAddress(String playUrl) {
        DownloadHostEvent host = getCurrentHost();
        return new PlayAddress(playUrl, host != null ? host.resolvedHost : null);
    }
}
