/*
 * Seek-complete callback that passes its stored runnable to the owning PhotoPlayer's
 * onSeekCompleted when the player reports the seek finished.
 */
package com.velbeno.gifshow.detail.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class RunnableSeekListener implements IMediaPlayer.OnSeekCompleteListener {
    private final PhotoPlayer player;
    private final Runnable runnable;

    RunnableSeekListener(PhotoPlayer player, Runnable runnable) {
        this.player = player;
        this.runnable = runnable;
    }

    @Override
    public final void onSeekComplete(IMediaPlayer mp) {
        this.player.onSeekCompleted(this.runnable);
    }
}
