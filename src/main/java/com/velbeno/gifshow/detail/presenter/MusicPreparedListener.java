/*
 * When the music player reports that it is prepared, this records three things on the presenter's
 * shared logger: the end of preparation, the first-frame time and the player's duration.
 */
package com.velbeno.gifshow.detail.presenter;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class MusicPreparedListener implements IMediaPlayer.OnPreparedListener {
    private final PhotoMusicPresenter presenter;

    MusicPreparedListener(PhotoMusicPresenter photoMusicPresenter) {
        this.presenter = photoMusicPresenter;
    }

    @Override
    public final void onPrepared(IMediaPlayer iMediaPlayer) {
        PhotoMusicPresenter photoMusicPresenter = this.presenter;
        photoMusicPresenter.musicLogger.get().endPrepare();
        photoMusicPresenter.musicLogger.get().endFirstFrameTime();
        // The duration is read after preparation, so it comes from the prepared player.
        photoMusicPresenter.musicLogger.get().setDuration(iMediaPlayer.getDuration());
    }
}
