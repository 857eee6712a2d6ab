package com.velbeno.gifshow.detail.presenter.lyric;

import com.google.common.base.Function;

import io.reactivex.disposables.Disposable;

/**
 * Hides the collapsed lyrics (alpha 0) while the slide screen hides its overlays, and shows them again after.
 */
final class CollapseStateSubscribeFunction implements Function<Void, Disposable> {
    private final LyricCollapsePresenter presenter;

    CollapseStateSubscribeFunction(LyricCollapsePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Disposable apply(Void input) {
        LyricCollapsePresenter presenter = this.presenter;
        return presenter.detailStateEvents.subscribe(event -> presenter.mLyricView.setAlpha(event.visible ? 1.0F : 0.0F));
    }
}
