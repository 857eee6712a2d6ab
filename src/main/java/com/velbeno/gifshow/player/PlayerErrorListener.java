/*
 * Adapter attached to each new player by message 1. It forwards native errors to
 * VideoPlayerImpl.onError(), which always returns true.
 */
package com.velbeno.gifshow.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class PlayerErrorListener implements IMediaPlayer.OnErrorListener {
    private final VideoPlayerImpl owner;

    PlayerErrorListener(VideoPlayerImpl owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        // Also called directly with what 9999 when setDataSource on the native player throws
        // IOException.
        return owner.onError(what, extra);
    }
}
