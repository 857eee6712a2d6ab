/*
 * Seek-complete callback that hands its runnable to DefaultPlayerModule.onSeekDone. That method
 * runs the runnable and then detaches this listener.
 */
package com.velbeno.gifshow.detail.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class PlayerSeekListener implements IMediaPlayer.OnSeekCompleteListener {
    private final DefaultPlayerModule module;
    private final Runnable runnable;

    PlayerSeekListener(DefaultPlayerModule module, Runnable runnable) {
        this.module = module;
        this.runnable = runnable;
    }

    @Override
    public final void onSeekComplete(IMediaPlayer mp) {
        this.module.onSeekDone(this.runnable);
    }
}
