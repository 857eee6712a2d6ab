/*
 * Subscribes to the presenter's lyricsEvents when applied and returns the Disposable; each
 * emission records the track's line count on the presenter before the view receives the lyrics.
 */
package com.velbeno.gifshow.detail.presenter.lyric;

import com.google.common.base.Function;

import io.reactivex.disposables.Disposable;

/**
 * Gives each lyrics track of the photo to the collapsed lyric view.
 */
final class CollapseShowSubscribeFunction implements Function<Void, Disposable> {
    private final LyricCollapsePresenter presenter;

    CollapseShowSubscribeFunction(LyricCollapsePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Disposable apply(Void input) {
        LyricCollapsePresenter presenter = this.presenter;
        return presenter.lyricsEvents.subscribe(lyrics -> {
            // A track whose mLines is null counts as 0 lines, so lineCount is rewritten on every
            // emission and never keeps the previous track's value.
            presenter.lineCount = lyrics.mLines == null ? 0 : lyrics.mLines.size();
            presenter.mLyricView.setLyrics(lyrics);
        });
    }
}
