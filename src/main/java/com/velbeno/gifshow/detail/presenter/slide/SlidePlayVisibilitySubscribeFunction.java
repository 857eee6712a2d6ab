/*
 * Subscribes a SlideStateConsumer built around the given presenter to that presenter's
 * visibilitySubject and returns the subscription.
 */
package com.velbeno.gifshow.detail.presenter.slide;

import com.google.common.base.Function;

import io.reactivex.disposables.Disposable;

final class SlidePlayVisibilitySubscribeFunction implements Function<Void, Disposable> {
    private final SlidePlayVisibilityPresenter presenter;

    SlidePlayVisibilitySubscribeFunction(SlidePlayVisibilityPresenter slidePlayVisibilityPresenter) {
        presenter = slidePlayVisibilityPresenter;
    }

    @Override
    public final Disposable apply(Void obj) {
        SlidePlayVisibilityPresenter parent = presenter;
        return parent.visibilitySubject.subscribe(new SlideStateConsumer(parent));
    }
}
