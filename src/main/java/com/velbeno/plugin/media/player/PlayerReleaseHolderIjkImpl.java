/*
 * Wraps an IjkMediaPlayer as a PlayerReleaseHolder. Each call tolerates a null player: stop and
 * release do nothing, the frame rate is -1 and the stats JSON becomes a fixed message.
 */
package com.velbeno.plugin.media.player;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public final class PlayerReleaseHolderIjkImpl implements PlayerReleaseHolder {

    private final IjkMediaPlayer player;
    /**
     * Only reported through shouldRelease; stop and release here ignore it.
     */
    private final boolean releasable;

    public PlayerReleaseHolderIjkImpl(IjkMediaPlayer player, boolean releasable) {
        this.player = player;
        this.releasable = releasable;
    }

    @Override
    public final void stop() {
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public final void release() {
        if (player != null) {
            player.release();
        }
    }

    @Override
    public final float getVideoAvgFps() {
        return player != null ? player.getVideoAvgFps() : -1.0f;
    }

    @Override
    public final String getVideoStatJson() {
        return player != null ? player.getVideoStatJson() : "PlayerReleaseHolderIjkImpl has not set player";
    }

    @Override
    public final boolean shouldRelease() {
        return releasable;
    }
}
