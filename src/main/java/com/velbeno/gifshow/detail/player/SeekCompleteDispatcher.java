/*
 * Forwards each seek-complete event from the player to every listener in the module's
 * seekListeners, in list order.
 */
package com.velbeno.gifshow.detail.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class SeekCompleteDispatcher implements IMediaPlayer.OnSeekCompleteListener {
    private final DetailVideoPlayModule module;

    SeekCompleteDispatcher(DetailVideoPlayModule module) {
        this.module = module;
    }

    @Override
    public final void onSeekComplete(IMediaPlayer mp) {
        for (IMediaPlayer.OnSeekCompleteListener listener : this.module.seekListeners) {
            listener.onSeekComplete(mp);
        }
    }
}
