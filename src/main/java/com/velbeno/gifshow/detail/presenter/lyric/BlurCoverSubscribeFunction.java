/*
 * A Guava function whose apply ignores its argument, subscribes a BlurCoverEventConsumer to the
 * presenter's photoEvents stream and returns what subscribe returns.
 */
package com.velbeno.gifshow.detail.presenter.lyric;

import com.google.common.base.Function;

final class BlurCoverSubscribeFunction implements Function {
    private final PhotoBlurCoverPresenter presenter;

    BlurCoverSubscribeFunction(PhotoBlurCoverPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object apply(Object obj) {
        PhotoBlurCoverPresenter photoBlurCoverPresenter = this.presenter;
        // photoEvents must be set before apply runs, as PhotoBlurCoverBinder does from
        // DETAIL_POSTER_EVENT.
        return photoBlurCoverPresenter.photoEvents.subscribe(new BlurCoverEventConsumer(photoBlurCoverPresenter));
    }
}
