/*
 * When applied, subscribes a PreloadInfoConsumer for the given presenter to that presenter's
 * preloadEvent; onBind passes it to DisposableHelper.disposeAndThen and stores the returned
 * Disposable.
 */
package com.velbeno.gifshow.detail.presenter.slide.preload;

import com.google.common.base.Function;

import io.reactivex.disposables.Disposable;

final class PreloadSubscribeFunction implements Function<Void, Disposable> {
    private final SlidePlayPhotoPreloadPresenter presenter;

    PreloadSubscribeFunction(SlidePlayPhotoPreloadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Disposable apply(Void obj) {
        return presenter.preloadEvent.subscribe(new PreloadInfoConsumer(presenter));
    }
}
