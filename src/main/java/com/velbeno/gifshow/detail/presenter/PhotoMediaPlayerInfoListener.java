/*
 * Turns player info callbacks into detail-log timing calls and a capped play counter.
 */
package com.velbeno.gifshow.detail.presenter;

import com.velbeno.gifshow.detail.PlayDurationStat;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class PhotoMediaPlayerInfoListener implements IMediaPlayer.OnInfoListener {
    private final PhotoMediaPlayerPresenter presenter;

    PhotoMediaPlayerInfoListener(PhotoMediaPlayerPresenter photoMediaPlayerPresenter) {
        this.presenter = photoMediaPlayerPresenter;
    }

    @Override
    public final boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i2) {
        PhotoMediaPlayerPresenter photoMediaPlayerPresenter = this.presenter;
        // Code 3 ends first-frame timing, 701 and 702 start and end buffering, and 704 bumps the
        // counter; any other code does nothing.
        switch (i) {
            case 3:
                photoMediaPlayerPresenter.detailLogger.get().endFirstFrameTime();
                break;
            case 701:
                photoMediaPlayerPresenter.detailLogger.get().startBuffering();
                break;
            case 702:
                photoMediaPlayerPresenter.detailLogger.get().endBuffering();
                break;
            case 704:
                // The counter lives on the PlayDurationStat singleton, so every call here updates
                // the same value.
                PlayDurationStat playDurationStat = PlayDurationStat.getInstance();
                // The counter stops at retryLimit and never goes past it.
                if (playDurationStat.sessionPlays < PlayDurationStat.retryLimit) {
                    playDurationStat.sessionPlays++;
                }
                break;
            default:
                break;
        }
        // Returns false for every code.
        return false;
    }
}
