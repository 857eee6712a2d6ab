/*
 * Handles preload events for a SlidePlayPhotoPreloadPresenter, acting only on events whose
 * position matches that presenter's photoIndex.
 */
package com.velbeno.gifshow.detail.presenter.slide.preload;

import io.reactivex.functions.Consumer;

final class PreloadInfoConsumer implements Consumer {
    private final SlidePlayPhotoPreloadPresenter presenter;

    PreloadInfoConsumer(SlidePlayPhotoPreloadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        SlidePlayPhotoPreloadPresenter.PreloadInfo preloadInfo = (SlidePlayPhotoPreloadPresenter.PreloadInfo) obj;
        // Example: an event for position 5 is ignored by the page at index 4 and handled by the
        // page at index 5.
        if (preloadInfo.mPosition == presenter.photoIndex.get().intValue()) {
            // Removing first clears the pending entry, so a later onBind does not preload the same
            // index again.
            presenter.removeCurrentPreload();
            presenter.preloadPhoto(preloadInfo.mFully);
        }
    }
}
