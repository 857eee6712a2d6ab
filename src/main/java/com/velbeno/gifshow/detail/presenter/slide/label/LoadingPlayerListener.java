package com.velbeno.gifshow.detail.presenter.slide.label;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Hears the player itself: once it renders its first frame the page no longer waits for one, so
 * the delayed loading bar is not shown.
 */
final class LoadingPlayerListener implements IMediaPlayer.OnInfoListener {
    private final SlidePlayVideoLoadingProgressPresenter presenter;

    LoadingPlayerListener(SlidePlayVideoLoadingProgressPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean onInfo(IMediaPlayer player, int what, int extra) {
        if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            presenter.waitingForFirstFrame = false;
        }
        return false;
    }
}
