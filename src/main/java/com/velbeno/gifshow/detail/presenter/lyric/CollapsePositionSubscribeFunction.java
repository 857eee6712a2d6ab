package com.velbeno.gifshow.detail.presenter.lyric;

import com.google.common.base.Function;

import io.reactivex.disposables.Disposable;

/**
 * Keeps the collapsed lyrics just above the progress bar, whose bottom arrives on positionEvents
 * after every layout of the detail root; only a new value moves the view, as moving it lays out again.
 */
final class CollapsePositionSubscribeFunction implements Function<Void, Disposable> {
    private final LyricCollapsePresenter presenter;

    CollapsePositionSubscribeFunction(LyricCollapsePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Disposable apply(Void input) {
        LyricCollapsePresenter presenter = this.presenter;
        return presenter.positionEvents.distinctUntilChanged().subscribe(bottom -> {
            android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) presenter.mLyricView.getLayoutParams();
            params.topMargin = bottom - presenter.mLyricView.getHeight();
            presenter.mLyricView.setLayoutParams(params);
        });
    }
}
