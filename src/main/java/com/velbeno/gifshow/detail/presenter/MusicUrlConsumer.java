/*
 * Takes a resolved download host for the media player presenter, logs the resolved host and play
 * URL to the detail logger, then starts playback.
 */
package com.velbeno.gifshow.detail.presenter;

import com.velbeno.gifshow.model.DownloadHostEvent;

import io.reactivex.functions.Consumer;

final class MusicUrlConsumer implements Consumer {
    private final PhotoMediaPlayerPresenter presenter;

    MusicUrlConsumer(PhotoMediaPlayerPresenter photoMediaPlayerPresenter) {
        this.presenter = photoMediaPlayerPresenter;
    }

    @Override
    public final void accept(Object obj) {
        PhotoMediaPlayerPresenter photoMediaPlayerPresenter = this.presenter;
        DownloadHostEvent result = (DownloadHostEvent) obj;
        // A null event is ignored, so nothing is logged and playback does not start.
        if (result != null) {
            photoMediaPlayerPresenter.detailLogger.get().setDnsResolveResult(result.resolvedHost);
            photoMediaPlayerPresenter.detailLogger.get().setPlayUrl(result.url);
            // Both values are set on the logger before startPlayback runs.
            photoMediaPlayerPresenter.startPlayback();
        }
    }
}
