/*
 * Reports local-proxy downloads for one photo and requests another host on failure, leaving all
 * host bookkeeping to a HostSwitchSource keyed by the current playUrl. Listeners from
 * createProxyListener add read bytes to the shared downloadedBytes, keep the first receipt and log
 * a stopped, completed or failed event. A failure can also blacklist an IP in HttpDNS and push the
 * source's current host event to urlSubject. release drops the listener and zeroes the byte count
 * before the next task.
 */
package com.velbeno.gifshow.detail.player;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.common.base.Optional;
import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.smile.gifmaker.mvps.utils.ProviderHelper;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.detail.playurl.PlayUrlSource;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.VideoModel;
import com.velbeno.gifshow.log.LogManager;
import com.velbeno.gifshow.log.ProxyDownloadEvents;
import com.velbeno.gifshow.log.page.LogPackages.ContentEventInfo;
import com.velbeno.gifshow.media.player.PhotoPlayerConfig;
import com.velbeno.gifshow.model.DownloadHostEvent;
import com.velbeno.gifshow.model.PlayAddress;
import com.velbeno.gifshow.util.ExceptionHandler;
import com.velbeno.gifshow.util.UrlUtil;
import com.velbeno.gifshow.util.http.RetryPolicy;
import com.velbeno.plugin.media.player.KwaiMediaPlayerHolder;
import com.velbeno.utility.NetworkUtil;
import com.velbeno.video.proxy.DownloadReceipt;
import com.velbeno.video.proxy.tools.ProxyListener;

import io.reactivex.subjects.PublishSubject;

import timber.log.Timber;

public final class PhotoUrlSwitcher {
    /**
     * Running total of readBytes across canceled, completed and failed callbacks since the last
     * release.
     */
    long downloadedBytes;
    HostSwitchSource hostSwitchSource;
    PublishSubject<PlayUrlSource> urlSubject;
    PublishSubject<QPhoto> photoSubject;
    /**
     * Key for every HostSwitchSource lookup made in this class.
     */
    String playUrl;
    KwaiMediaPlayerHolder mediaPlayer;
    /**
     * First receipt any callback saw; later receipts do not replace it.
     */
    public DownloadReceipt receipt;
    ProxyListener proxyListener;
    final QPhoto photo;
    final String eventsSourceId;
    /**
     * Duration read once from the photo's VideoModel at construction and passed into every event.
     */
    final long duration;

    public PhotoUrlSwitcher(@NonNull KwaiMediaPlayerHolder player, @NonNull QPhoto photo, String sourceId, @NonNull HostSwitchSource hostSwitcher, @NonNull PublishSubject<PlayUrlSource> urlStream, @NonNull PublishSubject<QPhoto> updateStream) {
        this.photo = photo;
        this.eventsSourceId = sourceId;
        this.mediaPlayer = player;
        this.hostSwitchSource = hostSwitcher;
        this.urlSubject = urlStream;
        this.photoSubject = updateStream;
        this.duration = ProviderHelper.getLong(this.photo.getEntity(), VideoModel.class, VideoModel::getDuration);
    }

    public final boolean canSwitchHost() {
        // Asks the source whether another host exists after the one serving playUrl.
        return this.hostSwitchSource.hasNextHost(this.playUrl);
    }

    public final void release() {
        if (this.proxyListener != null) {
            // The cache setting is read at call time; when it is enabled,
            // KwaiMediaPlayerHolder.noOpInit is called instead of unregistering the listener.
            if (PhotoPlayerConfig.isCacheEnabledInPlayer()) {
                KwaiMediaPlayerHolder.noOpInit();
            } else {
                GifshowApplication.getProxyManager().unregisterListener(this.proxyListener);
            }
            this.proxyListener = null;
        }
        // Zeroes the count so the next task's events start from nothing.
        this.downloadedBytes = 0;
    }

    final String getCurrentHostName() {
        // Returns an empty string, never null, when no model matches playUrl or the model's host
        // is null; the failure path then skips switching.
        return (String) Optional.fromNullable(this.hostSwitchSource.findHostModel(this.playUrl)).transform(HostExtractor.INSTANCE).or("");
    }

    final void logPhotoAction(int result) {
        ContentEventInfo photoAction = ContentEventInfo.of(result, 2);
        ClientContent.PhotoPackage photoPackage = new ClientContent.PhotoPackage();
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

    final ProxyListener createProxyListener() {
        // Constant true, so every completion and failure also logs a photo action.
        final boolean logPhotoAction = true;
        return new ProxyListener() {
            // Multi-rate photos are played from the adaptive url instead of the current host url
            private String resolveUrl() {
                // The returned url is what every event logs and what the failure path uses to find
                // the host model to blacklist.
                return DetailVideoPlayModule.isPhotoMultiRate(PhotoUrlSwitcher.this.photo) ? PhotoUrlSwitcher.this.mediaPlayer.getVodAdaptiveUrl() : PhotoUrlSwitcher.this.playUrl;
            }

            @Override
            public final void onCanceled(DownloadReceipt receipt) {
                // Counts the bytes read before cancellation into the running total.
                PhotoUrlSwitcher.this.downloadedBytes += receipt.readBytes;
                if (PhotoUrlSwitcher.this.receipt == null) {
                    PhotoUrlSwitcher.this.receipt = receipt;
                }
                String sourceId = PhotoUrlSwitcher.this.eventsSourceId;
                long totalBytes = PhotoUrlSwitcher.this.downloadedBytes;
                // Index, host name and canSwitchHost are looked up by playUrl at log time, so they
                // describe the host serving when the callback arrives.
                int positionIndex = PhotoUrlSwitcher.this.hostSwitchSource.getHostIndex(PhotoUrlSwitcher.this.playUrl);
                String currentHostName = PhotoUrlSwitcher.this.getCurrentHostName();
                boolean canSwitchHost = PhotoUrlSwitcher.this.canSwitchHost();
                long videoDuration = PhotoUrlSwitcher.this.duration;
                new ProxyDownloadEvents.StoppedEvent(resolveUrl(), receipt, sourceId, totalBytes, positionIndex, currentHostName, canSwitchHost, videoDuration).log();
            }

            @Override
            public final void onCompleted(DownloadReceipt receipt) {
                if (PhotoUrlSwitcher.this.receipt == null) {
                    PhotoUrlSwitcher.this.receipt = receipt;
                }
                PhotoUrlSwitcher photoUrlSwitcher = PhotoUrlSwitcher.this;
                photoUrlSwitcher.downloadedBytes += receipt.readBytes;
                String currentHostName = PhotoUrlSwitcher.this.getCurrentHostName();
                // Records a successful access for the current host name, which may be an empty
                // string.
                UrlUtil.recordAccess(currentHostName);
                String sourceId = PhotoUrlSwitcher.this.eventsSourceId;
                long totalBytes = PhotoUrlSwitcher.this.downloadedBytes;
                int positionIndex = PhotoUrlSwitcher.this.hostSwitchSource.getHostIndex(PhotoUrlSwitcher.this.playUrl);
                boolean canSwitchHost = PhotoUrlSwitcher.this.canSwitchHost();
                long videoDuration = PhotoUrlSwitcher.this.duration;
                new ProxyDownloadEvents.CompletedEvent(resolveUrl(), receipt, sourceId, totalBytes, positionIndex, currentHostName, canSwitchHost, videoDuration).log();
                // Pushes the photo to photoSubject once the download completes.
                PhotoUrlSwitcher.this.photoSubject.onNext(PhotoUrlSwitcher.this.photo);
                if (logPhotoAction) {
                    PhotoUrlSwitcher.this.logPhotoAction(7);
                }
            }

            @Override
            public final void onFailure(Throwable throwable, DownloadReceipt receipt) {
                PhotoUrlSwitcher.this.downloadedBytes += receipt.readBytes;
                if (PhotoUrlSwitcher.this.receipt == null) {
                    PhotoUrlSwitcher.this.receipt = receipt;
                }
                // Without a throwable only the byte total and the receipt change.
                if (throwable != null) {
                    String message = throwable.getMessage();
                    // ENOSPC (no space left on device) in the message also routes the error to the
                    // app exception handler.
                    if (message != null && message.contains("ENOSPC")) {
                        ExceptionHandler.handleException(GifshowApplication.getAppContext(), throwable);
                    }
                    String currentHostName = PhotoUrlSwitcher.this.getCurrentHostName();
                    // Records a network access for the failing host; completion calls recordAccess
                    // instead.
                    UrlUtil.recordNetworkAccess(currentHostName);
                    if (RetryPolicy.isRetryable(throwable)) {
                        // Report the resolved IP of the failing url to HttpDNS
                        PhotoUrlSwitcher photoUrlSwitcher = PhotoUrlSwitcher.this;
                        String hostName = resolveUrl();
                        // The model is looked up by resolveUrl, which for a multi-rate photo is
                        // the adaptive url rather than playUrl.
                        DownloadHostEvent dhe = photoUrlSwitcher.hostSwitchSource.findHostModel(hostName);
                        String ip;
                        if (dhe != null && dhe.resolvedHost != null) {
                            ip = dhe.resolvedHost.ip;
                        } else {
                            // An empty ip, as with a missing model or one without a resolved host,
                            // skips the blacklist.
                            ip = "";
                        }
                        if (!TextUtils.isEmpty(ip)) {
                            GifshowApplication.getHttpDns().addToBlacklist(ip);
                        }
                    }
                    String sourceId = PhotoUrlSwitcher.this.eventsSourceId;
                    long totalBytes = PhotoUrlSwitcher.this.downloadedBytes;
                    int positionIndex = PhotoUrlSwitcher.this.hostSwitchSource.getHostIndex(PhotoUrlSwitcher.this.playUrl);
                    boolean canSwitchHost = PhotoUrlSwitcher.this.canSwitchHost();
                    long videoDuration = PhotoUrlSwitcher.this.duration;
                    new ProxyDownloadEvents.FailedEvent(resolveUrl(), receipt, sourceId, totalBytes, positionIndex, currentHostName, canSwitchHost, videoDuration, throwable).log();
                    // Switching is considered only when a host name exists and the network is
                    // connected.
                    if (!TextUtils.isEmpty(currentHostName) && NetworkUtil.isNetworkConnected(GifshowApplication.getAppContext())) {
                        PhotoUrlSwitcher photoUrlSwitcher2 = PhotoUrlSwitcher.this;
                        if (photoUrlSwitcher2.hostSwitchSource.hasNextHost(photoUrlSwitcher2.playUrl)) {
                            Timber.d("[cdn_error][switchHost] not switch <<<<< ");
                        } else {
                            photoUrlSwitcher2.hostSwitchSource.markHostFailed(photoUrlSwitcher2.playUrl);
                            photoUrlSwitcher2.urlSubject.onNext(photoUrlSwitcher2.hostSwitchSource.getCurrentHostEvent());
                        }
                    }
                    if (logPhotoAction) {
                        PhotoUrlSwitcher.this.logPhotoAction(8);
                    }
                }
            }

            @Override
            public final void onProgress(long from, long length, DownloadReceipt receipt) {
                // Keeps the base progress handling; progress only records the first receipt and
                // adds no bytes.
                super.onProgress(from, length, receipt);
                if (PhotoUrlSwitcher.this.receipt == null) {
                    PhotoUrlSwitcher.this.receipt = receipt;
                }
            }
        };
    }

    /**
     * The current play url and the DNS result of its host model (null when no model matches).
     */
    public final PlayAddress getPlayAddress() {
        DownloadHostEvent host = this.hostSwitchSource.findHostModel(this.playUrl);
        return new PlayAddress(this.playUrl, host != null ? host.resolvedHost : null);
    }
}
