package com.velbeno.gifshow.detail.presenter.lyric;

import android.view.View;
import com.velbeno.gifshow.detail.event.PlayProgressEvent;

import io.reactivex.functions.Consumer;

final class ProgressEventConsumer implements Consumer {
    private final LyricExpandPresenter presenter;

    ProgressEventConsumer(LyricExpandPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        LyricExpandPresenter presenter = this.presenter;
        PlayProgressEvent playProgressEvent = (PlayProgressEvent) obj;
        // Progress is pushed only for KTV songs while the lyric view is VISIBLE. A hidden or
        // GONE view gets no updates.
        if (presenter.photo.isKtvSong() && presenter.mLyricView.getVisibility() == View.VISIBLE) {
            presenter.mLyricView.updateProgress(playProgressEvent.startTime, true);
        }
    }
}
