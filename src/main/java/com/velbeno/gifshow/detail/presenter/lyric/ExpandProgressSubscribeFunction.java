/*
 * Passes each event from detailEvents to a ProgressEventConsumer built around the expanded
 * presenter, and returns the subscription's Disposable.
 */
package com.velbeno.gifshow.detail.presenter.lyric;

import com.google.common.base.Function;

import io.reactivex.disposables.Disposable;

/**
 * Subscribes a ProgressEventConsumer to the play progress events.
 */
final class ExpandProgressSubscribeFunction implements Function<Void, Disposable> {
    private final LyricExpandPresenter presenter;

    ExpandProgressSubscribeFunction(LyricExpandPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Disposable apply(Void input) {
        LyricExpandPresenter presenter = this.presenter;
        // detailEvents is read at apply time, so it must already be injected.
        return presenter.detailEvents.subscribe(new ProgressEventConsumer(presenter));
    }
}
