/*
 * Fans each buffering-progress update from the player out to every listener in the module's
 * bufferingListeners list, in list order, passing the same player and percent through.
 */
package com.velbeno.gifshow.detail.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class BufferingDispatcher implements IMediaPlayer.OnBufferingUpdateListener {
    private final DetailVideoPlayModule module;

    BufferingDispatcher(DetailVideoPlayModule module) {
        this.module = module;
    }

    @Override
    public final void onBufferingUpdate(IMediaPlayer mp, int percent) {
        for (IMediaPlayer.OnBufferingUpdateListener listener : this.module.bufferingListeners) {
            listener.onBufferingUpdate(mp, percent);
        }
    }
}
