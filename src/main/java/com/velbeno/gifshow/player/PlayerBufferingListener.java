/*
 * Forwards buffering percentages from the media player to a ProgressNotifier posted through
 * ThreadUtils, and drops them once the player is releasing.
 */
package com.velbeno.gifshow.player;

import com.velbeno.utility.ThreadUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class PlayerBufferingListener implements IMediaPlayer.OnBufferingUpdateListener {
    private final VideoPlayerImpl player;

    PlayerBufferingListener(VideoPlayerImpl player) {
        this.player = player;
    }

    @Override
    public final void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
        VideoPlayerImpl player = this.player;
        String.format("onBufferingUpdate:%d", i);
        // The releasing check and the post run as one step under the player's monitor, so other
        // code locked on the same player cannot run between them.
        synchronized (player) {
            if (!player.isReleasing()) {
                ThreadUtils.post(new ProgressNotifier(player, i));
            }
        }
    }
}
