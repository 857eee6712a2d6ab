package com.velbeno.gifshow.detail.presenter.slide.label;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Follows the player's buffering: the bar shows while a shown page buffers and finishes its
 * animation once playback goes on or the first frame is drawn.
 */
final class LoadingInfoListener implements IMediaPlayer.OnInfoListener {
    private final SlidePlayVideoLoadingProgressPresenter presenter;

    LoadingInfoListener(SlidePlayVideoLoadingProgressPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean onInfo(IMediaPlayer player, int what, int extra) {
        SlidePlayVideoLoadingProgressPresenter presenter = this.presenter;
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            if (presenter.visible) {
                presenter.showLoadingProgress();
            }
        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END || what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            presenter.hasStarted = true;
            if (presenter.progressShown) {
                presenter.finishLoadingAnimation();
            }
        }
        return false;
    }
}
