/*
 * Ignores its input, subscribes a PhotoCoverStartConsumer to the presenter's player events and
 * returns the resulting disposable so the caller can hold and later dispose it.
 */
package com.velbeno.gifshow.detail.presenter;

import com.google.common.base.Function;

final class PhotoCoverPlayerEventSubscriber implements Function {
    private final PhotoCoverPresenter coverPresenter;

    PhotoCoverPlayerEventSubscriber(PhotoCoverPresenter photoCoverPresenter) {
        this.coverPresenter = photoCoverPresenter;
    }

    @Override
    public final Object apply(Object obj) {
        PhotoCoverPresenter presenter = this.coverPresenter;
        return presenter.playerEvents.subscribe(new PhotoCoverStartConsumer(presenter));
    }
}
