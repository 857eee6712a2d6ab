/*
 * Watches how far the current photo's media has downloaded and, once enough is there, asks for the
 * next photo in the slide list to be preloaded. The download listener is attached either to the
 * player's cache session or to the application's proxy manager for the module's local path, chosen
 * by PhotoPlayerConfig.isCacheEnabled. A slide-play listener tracks whether this page is on
 * screen. A request is sent only while the page is on screen, only when slide play is enabled, and
 * at most once until the page slides out. A request adds photoIndex + 1 to the shared
 * pendingPreloads list and publishes a PreloadInfo for that index on preloadEvent, where
 * subscribers such as SlidePlayPhotoPreloadPresenter receive it.
 */
package com.velbeno.gifshow.detail.presenter.slide.preload;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.AppPreferences;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.detail.player.DetailVideoPlayModule;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListener;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListenerAdapter;
import com.velbeno.gifshow.entity.PhotoType;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.media.player.PhotoPlayerConfig;
import com.velbeno.plugin.media.player.KwaiMediaPlayerHolder;
import com.velbeno.video.proxy.DownloadReceipt;
import com.velbeno.video.proxy.tools.ProxyListener;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class PhotoPreloadPresenter extends PresenterV2 {
    /**
     * Filled by PhotoPreloadPresenterInjector.acceptWith and cleared by its accept.
     */
    DetailVideoPlayModule playModule;
    QPhoto photo;
    PublishSubject<SlidePlayPhotoPreloadPresenter.PreloadInfo> preloadEvent;
    Holder<Integer> photoIndex;
    List<Integer> pendingPreloads;
    Holder<Boolean> slidePlayEnabled;
    List<SlidePlayListener> slidePlayListeners;
    /**
     * Download-size threshold loaded in onCreate from the slide trigger prefetch size preference;
     * onProgress sends the request once the reported size reaches it.
     */
    private long startTime;
    /**
     * True between onSlideIn and onSlideOut; no request is sent while it is false.
     */
    private boolean isResumed;
    /**
     * Set by onCompleted when the download finishes, so a later onSlideIn can request the next
     * photo even for an uncached video; cleared in resetState.
     */
    private boolean playerError;
    /**
     * Guards against duplicate requests: set by whichever path sends one first, cleared on
     * slide-out and in resetState.
     */
    private boolean preloadRequested;
    private final ProxyListener playerListener = new ProxyListener() {

        @Override
        public final void onProgress(long size, long progress, DownloadReceipt receipt) {
            // Example: with a threshold of 1,000,000 and the page on screen, a call with size
            // 999,999 does nothing, and one with size 1,000,000 sends the request for photoIndex +
            // 1.
            if (size >= PhotoPreloadPresenter.this.startTime && PhotoPreloadPresenter.this.isResumed && !PhotoPreloadPresenter.this.preloadRequested && PhotoPreloadPresenter.this.slidePlayEnabled.get().booleanValue()) {
                PhotoPreloadPresenter.this.preloadRequested = true;
                // The index is recorded in pendingPreloads before publishing, so a page that is
                // bound only later can still find the request in onBind.
                PhotoPreloadPresenter.this.pendingPreloads.add(Integer.valueOf(PhotoPreloadPresenter.this.photoIndex.get().intValue() + 1));
                PhotoPreloadPresenter.this.preloadEvent.onNext(new SlidePlayPhotoPreloadPresenter.PreloadInfo(PhotoPreloadPresenter.this.photoIndex.get().intValue() + 1, false));
            }
        }

        @Override
        public final void onCompleted(DownloadReceipt receipt) {
            // Completion is recorded even while the page is off screen, which lets onSlideIn send
            // the request later.
            PhotoPreloadPresenter.this.playerError = true;
            if (PhotoPreloadPresenter.this.isResumed && !PhotoPreloadPresenter.this.preloadRequested && PhotoPreloadPresenter.this.slidePlayEnabled.get().booleanValue()) {
                PhotoPreloadPresenter.this.preloadRequested = true;
                PhotoPreloadPresenter.this.pendingPreloads.add(Integer.valueOf(PhotoPreloadPresenter.this.photoIndex.get().intValue() + 1));
                PhotoPreloadPresenter.this.preloadEvent.onNext(new SlidePlayPhotoPreloadPresenter.PreloadInfo(PhotoPreloadPresenter.this.photoIndex.get().intValue() + 1, false));
            }
        }
    };
    private final SlidePlayListener slidePlayListener = new SlidePlayListenerAdapter() {

        @Override
        public final void onSlideIn() {
            PhotoPreloadPresenter.this.isResumed = true;
            // Requests the next photo at most once per slide-in.
            if ((PhotoPreloadPresenter.this.playModule.cached || PhotoPreloadPresenter.this.playerError || PhotoPreloadPresenter.this.photo.getType() != PhotoType.VIDEO.toInt()) && !PhotoPreloadPresenter.this.preloadRequested && PhotoPreloadPresenter.this.slidePlayEnabled.get().booleanValue()) {
                // Any one of a cached module, a finished download or a non-video photo lets the
                // request go out at slide-in instead of waiting for onProgress to reach the
                // threshold.
                PhotoPreloadPresenter.this.preloadRequested = true;
                PhotoPreloadPresenter.this.pendingPreloads.add(Integer.valueOf(PhotoPreloadPresenter.this.photoIndex.get().intValue() + 1));
                PhotoPreloadPresenter.this.preloadEvent.onNext(new SlidePlayPhotoPreloadPresenter.PreloadInfo(PhotoPreloadPresenter.this.photoIndex.get().intValue() + 1, false));
            }
        }

        @Override
        public final void onSlideOut() {
            PhotoPreloadPresenter.this.isResumed = false;
            // Clearing the flag lets the next slide-in send a fresh request.
            PhotoPreloadPresenter.this.preloadRequested = false;
        }
    };

    @Override
    protected final void onCreate() {
        super.onCreate();
        this.startTime = AppPreferences.getSlideTriggerPrefetchSize();
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        resetState();
    }

    @Override
    protected final void onBind() {
        super.onBind();
        // Clears flags left over from a previously bound photo before the listeners are registered
        // again.
        resetState();
        // Adding to the injected list makes onSlideIn and onSlideOut fire for this page.
        this.slidePlayListeners.add(this.slidePlayListener);
        // resetState checks the same setting when it undoes this registration.
        if (PhotoPlayerConfig.isCacheEnabled()) {
            this.playModule.player.addCacheSessionListener(this.playerListener);
        } else {
            GifshowApplication.getProxyManager().registerListener(this.playerListener, this.playModule.localPath);
        }
    }

    /**
     * Clears the request and completion flags. In cache mode it calls the player holder's noOpInit
     * and returns; otherwise it unregisters the download listener from the proxy manager.
     */
    private void resetState() {
        this.preloadRequested = false;
        this.playerError = false;
        if (PhotoPlayerConfig.isCacheEnabled()) {
            KwaiMediaPlayerHolder player = this.playModule.player;
            KwaiMediaPlayerHolder.noOpInit();
            return;
        }
        GifshowApplication.getProxyManager().unregisterListener(this.playerListener);
    }
}
