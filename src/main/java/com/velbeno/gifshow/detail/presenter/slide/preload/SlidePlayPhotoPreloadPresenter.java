/*
 * Preloads the photo of one slide page when asked. A request arrives either as an event on
 * preloadEvent or as this page's index found in the shared pendingPreloads list at bind time.
 * onBind replaces the event subscription and handles requests recorded before this page was bound,
 * and onDestroy disposes the subscription. preloadPhoto chooses between preparing the player and
 * asking the proxy manager to pre-cache the video.
 */
package com.velbeno.gifshow.detail.presenter.slide.preload;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.detail.player.DetailVideoPlayModule;
import com.velbeno.gifshow.detail.player.ProxyEventLogger;
import com.velbeno.gifshow.detail.slideplay.SlidePlayViewPager;
import com.velbeno.gifshow.util.DisposableHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.io.Serializable;
import java.util.List;

public class SlidePlayPhotoPreloadPresenter extends PresenterV2 {
    DetailVideoPlayModule playModule;
    Holder<Integer> photoIndex;
    PublishSubject<PreloadInfo> preloadEvent;
    List<Integer> pendingPreloads;
    SlidePlayViewPager viewPager;
    /**
     * Holds the current subscription so that a rebind can replace it and onDestroy can release it.
     */
    private Disposable preloadSubscription;

    @Override
    protected final void onBind() {
        super.onBind();
        this.preloadSubscription = DisposableHelper.disposeAndThen(this.preloadSubscription, new PreloadSubscribeFunction(this));
        // Example: pendingPreloads holds [5], this page's index is 5 and the pager shows item 4,
        // so preloadPhoto(false) runs; if item 5 were already current, the preload would be
        // skipped.
        if (this.photoIndex.get().intValue() != this.viewPager.getCurrentItem() && this.pendingPreloads.contains(this.photoIndex.get())) {
            preloadPhoto(false);
        }
        // Runs in both cases, so a recorded request is consumed once. photoIndex.get() is an
        // Integer, so List.remove(Object) removes the value 5, not the element at position 5.
        removeCurrentPreload();
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        DisposableHelper.dispose(this.preloadSubscription);
    }

    final void removeCurrentPreload() {
        this.pendingPreloads.remove(this.photoIndex.get());
    }

    final void preloadPhoto(boolean fully) {
        DetailVideoPlayModule playModule = this.playModule;
        // Nothing is done once the module is cached.
        if (!playModule.cached) {
            // Multi-rate photos and full preloads go through the player, the rest are prefetched by the proxy.
            if (DetailVideoPlayModule.isPhotoMultiRate(playModule.photo) || fully) {
                // Skips onAttach while the player is preparing or already prepared, so repeated
                // requests do not attach twice.
                if (!(playModule.player.preparing || playModule.player.prepared)) {
                    playModule.onAttach();
                }
            } else if (playModule.isLocalCached() && playModule.isOnlineVideo() && playModule.proxyServer == null) {
                playModule.proxyServer = new ProxyEventLogger(playModule);
                GifshowApplication.getProxyManager().registerListener(playModule.proxyServer, playModule.localPath);
                GifshowApplication.getProxyManager().preCache(playModule.playUrl, playModule.representationId, playModule.cacheKey);
            }
        }
    }

    /**
     * A preload request for the page at mPosition. With mFully true, preloadPhoto takes the player
     * path; every emitter shown passes false.
     */
    public static class PreloadInfo implements Serializable {
        private static final long serialVersionUID = 2577321611579657368L;
        public final boolean mFully;
        public final int mPosition;

        public PreloadInfo(int position, boolean fully) {
            this.mPosition = position;
            this.mFully = fully;
        }
    }
}
