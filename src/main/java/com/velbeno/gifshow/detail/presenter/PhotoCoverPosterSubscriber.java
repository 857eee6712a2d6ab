/*
 * Ignores its input, subscribes a PhotoCoverEventConsumer to the presenter's poster event stream
 * and returns the disposable; if that stream was never injected the call fails on null.
 */
package com.velbeno.gifshow.detail.presenter;

import com.google.common.base.Function;

final class PhotoCoverPosterSubscriber implements Function {
    private final PhotoCoverPresenter coverPresenter;

    PhotoCoverPosterSubscriber(PhotoCoverPresenter photoCoverPresenter) {
        this.coverPresenter = photoCoverPresenter;
    }

    @Override
    public final Object apply(Object obj) {
        PhotoCoverPresenter presenter = this.coverPresenter;
        return presenter.eventObservable.subscribe(new PhotoCoverEventConsumer(presenter));
    }
}
