/*
 * Once the player is prepared, records prepare timing and media duration, then starts playback and
 * schedules the slide-to-next step when allowed.
 */
package com.velbeno.gifshow.detail.presenter;

import com.velbeno.gifshow.activity.GifshowActivity;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class PhotoMediaPlayerPreparedListener implements IMediaPlayer.OnPreparedListener {
    private final PhotoMediaPlayerPresenter presenter;

    PhotoMediaPlayerPreparedListener(PhotoMediaPlayerPresenter photoMediaPlayerPresenter) {
        this.presenter = photoMediaPlayerPresenter;
    }

    @Override
    public final void onPrepared(IMediaPlayer iMediaPlayer) {
        PhotoMediaPlayerPresenter photoMediaPlayerPresenter = this.presenter;
        // Logging runs on every prepare, even when playback is not started below.
        photoMediaPlayerPresenter.detailLogger.get().endPrepare();
        photoMediaPlayerPresenter.detailLogger.get().setDuration(iMediaPlayer.getDuration());
        // Playback starts only if the shared player is not paused and the presenter is active;
        // otherwise the prepared player stays idle.
        if (!photoMediaPlayerPresenter.detailManager.player.paused && photoMediaPlayerPresenter.isActive) {
            photoMediaPlayerPresenter.startPlayer();
            if (photoMediaPlayerPresenter.getActivity() instanceof GifshowActivity) {
                photoMediaPlayerPresenter.getActivity();
            }
            photoMediaPlayerPresenter.scheduleSlideNext();
        }
    }
}
