/*
 * When the player is prepared, shows or hides the progress controls according to isKtvSong, then
 * clears that flag. Later preparations pass false until the flag is set again.
 */
package com.velbeno.gifshow.detail.presenter;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class ProgressPreparedListener implements IMediaPlayer.OnPreparedListener {
    private final PlayProgressPresenter presenter;

    ProgressPreparedListener(PlayProgressPresenter playProgressPresenter) {
        this.presenter = playProgressPresenter;
    }

    @Override
    public final void onPrepared(IMediaPlayer iMediaPlayer) {
        PlayProgressPresenter playProgressPresenter = this.presenter;
        playProgressPresenter.toggleControls(playProgressPresenter.isKtvSong);
        playProgressPresenter.isKtvSong = false;
    }
}
