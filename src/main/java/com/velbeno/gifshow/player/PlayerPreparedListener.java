/*
 * Runs when the media player finishes preparing. The debug log line is written before the lock, so
 * it appears even if the player is releasing. In that case the state, duration and volume updates
 * and the notification are all skipped.
 */
package com.velbeno.gifshow.player;

import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.utility.ThreadUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Updates shared player fields under the VideoPlayerImpl monitor, then hands the notification to
 * ThreadUtils.post.
 */
final class PlayerPreparedListener implements IMediaPlayer.OnPreparedListener {
    private final VideoPlayerImpl player;

    PlayerPreparedListener(VideoPlayerImpl player) {
        this.player = player;
    }

    @Override
    public final void onPrepared(IMediaPlayer iMediaPlayer) {
        VideoPlayerImpl player = this.player;
        DebugLog.debug("ks://kwai_player_log", "onPrepared", new Object[0]);
        synchronized (player) {
            if (!player.isReleasing()) {
                player.state = 2;
                // Duration is read from the media player here, once per prepare.
                player.duration = player.mediaPlayer.getDuration();
                // Reapplies the left and right volumes stored on the player to the media player.
                player.setVolume(player.leftVolume, player.rightVolume);
                ThreadUtils.post(new PreparedNotifier(player));
            }
        }
    }
}
