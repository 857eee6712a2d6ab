package com.velbeno.gifshow.detail.presenter.slide.preload;

import io.reactivex.functions.Consumer;

/**
 * Every presenter that shares the subject receives each event. Only the one whose photo index
 * equals mPosition acts on it.
 */
final class PreloadInfoConsumer implements Consumer {
    private final SlidePlayPhotoPreloadPresenter presenter;

    PreloadInfoConsumer(SlidePlayPhotoPreloadPresenter presenter2) {
        this.presenter = presenter2;
    }

    @Override
    public final void accept(Object obj) {
        SlidePlayPhotoPreloadPresenter presenter2 = this.presenter;
        SlidePlayPhotoPreloadPresenter.PreloadInfo preloadInfo = (SlidePlayPhotoPreloadPresenter.PreloadInfo) obj;
        if (preloadInfo.mPosition == presenter2.photoIndex.get().intValue()) {
            // Removed from the pending list first, so a later bind does not preload the same index
            // again.
            presenter2.removeCurrentPreload();
            presenter2.preloadPhoto(preloadInfo.mFully);
        }
    }
}
