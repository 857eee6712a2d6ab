/*
 * Watches player events and sets the presenter's surfaceDestroyed flag to true when a START event
 * arrives; other events leave it untouched, and nothing here sets it back to false.
 */
package com.velbeno.gifshow.detail.presenter;

import com.velbeno.gifshow.detail.event.PlayerEvent;

import io.reactivex.functions.Consumer;

final class PhotoCoverStartConsumer implements Consumer {
    private final PhotoCoverPresenter coverPresenter;

    PhotoCoverStartConsumer(PhotoCoverPresenter photoCoverPresenter) {
        this.coverPresenter = photoCoverPresenter;
    }

    @Override
    public final void accept(Object obj) {
        PhotoCoverPresenter presenter = this.coverPresenter;
        if (((PlayerEvent) obj) == PlayerEvent.START) {
            presenter.surfaceDestroyed = true;
        }
    }
}
