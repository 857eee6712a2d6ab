/*
 * Adapter attached to each new player by message 1. It forwards native info events to
 * VideoPlayerImpl.onInfo(), which always returns false.
 */
package com.velbeno.gifshow.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class PlayerInfoListener implements IMediaPlayer.OnInfoListener {
    private final VideoPlayerImpl owner;

    PlayerInfoListener(VideoPlayerImpl owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        return owner.onInfo(what, extra);
    }
}
