/*
 * Subscribes the collapsed lyric view to detailEvents when applied and returns the Disposable, so
 * the caller can stop the updates; the input is ignored.
 */
package com.velbeno.gifshow.detail.presenter.lyric;

import com.google.common.base.Function;

import io.reactivex.disposables.Disposable;

/**
 * Moves the highlighted line of the collapsed lyrics to the play position.
 */
final class CollapseFontSubscribeFunction implements Function<Void, Disposable> {
    private final LyricCollapsePresenter presenter;

    CollapseFontSubscribeFunction(LyricCollapsePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Disposable apply(Void input) {
        LyricCollapsePresenter presenter = this.presenter;
        // detailEvents is read at apply time, not at construction, so it must already be injected
        // when apply runs.
        return presenter.detailEvents.subscribe(event -> presenter.mLyricView.updateProgress(event.startTime, true));
    }
}
