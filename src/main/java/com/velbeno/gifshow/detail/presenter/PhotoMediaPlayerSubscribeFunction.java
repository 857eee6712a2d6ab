/*
 * Ignores its input, subscribes a music URL consumer for the presenter to the play-start subject,
 * and returns the resulting subscription so the caller can dispose it.
 */
package com.velbeno.gifshow.detail.presenter;

import com.google.common.base.Function;

final class PhotoMediaPlayerSubscribeFunction implements Function {
    private final PhotoMediaPlayerPresenter presenter;

    PhotoMediaPlayerSubscribeFunction(PhotoMediaPlayerPresenter photoMediaPlayerPresenter) {
        this.presenter = photoMediaPlayerPresenter;
    }

    @Override
    public final Object apply(Object obj) {
        PhotoMediaPlayerPresenter photoMediaPlayerPresenter = this.presenter;
        return photoMediaPlayerPresenter.detailManager.playStartSubject.subscribe(new MusicUrlConsumer(photoMediaPlayerPresenter));
    }
}
