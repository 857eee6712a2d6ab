/*
 * Connects the expanded presenter's lyricsEvents to a LyricsConsumer when applied and returns the
 * Disposable; the input is ignored.
 */
package com.velbeno.gifshow.detail.presenter.lyric;

import com.google.common.base.Function;

import io.reactivex.disposables.Disposable;

/**
 * Subscribes a LyricsConsumer to the photo's lyrics.
 */
final class ExpandLyricsSubscribeFunction implements Function<Void, Disposable> {
    private final LyricExpandPresenter presenter;

    ExpandLyricsSubscribeFunction(LyricExpandPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Disposable apply(Void input) {
        LyricExpandPresenter presenter = this.presenter;
        // A new consumer is built on each apply, so applying twice gives two separate
        // subscriptions.
        return presenter.lyricsEvents.subscribe(new LyricsConsumer(presenter));
    }
}
