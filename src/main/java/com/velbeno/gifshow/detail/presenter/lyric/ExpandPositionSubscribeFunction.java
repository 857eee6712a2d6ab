/*
 * Subscribes the expanded presenter to progress bar bottom positions when applied, calling
 * adjustLyricLayout for each new value, and returns the Disposable.
 */
package com.velbeno.gifshow.detail.presenter.lyric;

import com.google.common.base.Function;

import io.reactivex.disposables.Disposable;

/**
 * Re-fits the expanded lyrics whenever the progress bar moves.
 */
final class ExpandPositionSubscribeFunction implements Function<Void, Disposable> {
    private final LyricExpandPresenter presenter;

    ExpandPositionSubscribeFunction(LyricExpandPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Disposable apply(Void input) {
        LyricExpandPresenter presenter = this.presenter;
        // distinctUntilChanged drops repeats: bottoms 800, 800, 812 run adjustLyricLayout twice,
        // not three times. The value itself is not passed on.
        return presenter.positionEvents.distinctUntilChanged().subscribe(bottom -> presenter.adjustLyricLayout());
    }
}
