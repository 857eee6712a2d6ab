/*
 * Subscribes to slide screen visibility events when applied and returns the Disposable; one event
 * sets the lyric view and the title to the same alpha.
 */
package com.velbeno.gifshow.detail.presenter.lyric;

import com.google.common.base.Function;

import io.reactivex.disposables.Disposable;

/**
 * Hides the expanded lyrics and title (alpha 0) while the slide screen hides its overlays.
 */
final class ExpandStateSubscribeFunction implements Function<Void, Disposable> {
    private final LyricExpandPresenter presenter;

    ExpandStateSubscribeFunction(LyricExpandPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Disposable apply(Void input) {
        LyricExpandPresenter presenter = this.presenter;
        return presenter.detailStateEvents.subscribe(event -> {
            // Only alpha changes, so the visibility that LyricTogglePresenter set on these views
            // is left as it was.
            float alpha = event.visible ? 1.0F : 0.0F;
            presenter.mLyricView.setAlpha(alpha);
            presenter.mTitle.setAlpha(alpha);
        });
    }
}
