package com.velbeno.gifshow.detail.presenter.slide;

import com.google.common.base.Function;

final class SlidePlayVisibilitySubscribeFunction implements Function<Object, Object> {
    private final SlidePlayVisibilityPresenter presenter;

    SlidePlayVisibilitySubscribeFunction(SlidePlayVisibilityPresenter slidePlayVisibilityPresenter) {
        presenter = slidePlayVisibilityPresenter;
    }

    @Override
    public final Object apply(Object obj) {
        SlidePlayVisibilityPresenter parent = presenter;
        return parent.visibilitySubject.subscribe(new SlideStateConsumer(parent));
    }
}
