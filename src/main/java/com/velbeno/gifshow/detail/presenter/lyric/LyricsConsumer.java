/*
 * Handles lyrics events for the expand presenter, but only when the photo is a KTV song. It stores
 * the lyrics on the presenter, shows them in its lyric view and reruns its layout adjustment.
 * Events for other photos are ignored.
 */
package com.velbeno.gifshow.detail.presenter.lyric;

import com.velbeno.gifshow.music.Lyrics;

import io.reactivex.functions.Consumer;

final class LyricsConsumer implements Consumer {
    private final LyricExpandPresenter presenter;

    LyricsConsumer(LyricExpandPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        LyricExpandPresenter presenter = this.presenter;
        Lyrics lyrics = (Lyrics) obj;
        if (presenter.photo.isKtvSong()) {
            presenter.lyrics = lyrics;
            presenter.mLyricView.setLyrics(lyrics);
            presenter.adjustLyricLayout();
        }
    }
}
