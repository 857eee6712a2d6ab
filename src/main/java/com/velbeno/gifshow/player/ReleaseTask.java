/*
 * Runs on the background executor that message 2 submits to. It drains the actions queued on a
 * player handle and then frees the native player. Listeners receive the same handle in
 * onPlayerReset() before the handoff, so anything they queue there runs before release().
 */
package com.velbeno.gifshow.player;

import com.velbeno.gifshow.debug.DebugLog;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

final class ReleaseTask implements Runnable {
    private final PlayerHandleImpl pendingReleases;
    private final IjkMediaPlayer mediaPlayer;

    ReleaseTask(PlayerHandleImpl pendingReleases, IjkMediaPlayer mediaPlayer) {
        this.pendingReleases = pendingReleases;
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public final void run() {
        PlayerHandleImpl pendingReleases = this.pendingReleases;
        IjkMediaPlayer mediaPlayer = this.mediaPlayer;
        // Queued actions run before release(), so any that touch the player do so while it is
        // still unreleased.
        for (Runnable action : pendingReleases.pendingActions) {
            action.run();
        }
        // The queue is cleared once drained, so a second run would not repeat the actions.
        pendingReleases.pendingActions.clear();
        mediaPlayer.release();
        DebugLog.debug("ks://kwai_player_log", "release done");
    }
}
