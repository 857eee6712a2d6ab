/*
 * Forwards each media player log string to a ConfigNotifier posted through ThreadUtils, unless the
 * player is releasing.
 */
package com.velbeno.gifshow.player;

import com.velbeno.utility.ThreadUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class PlayerLogListener implements IMediaPlayer.OnLogEventListener {
    private final VideoPlayerImpl player;

    PlayerLogListener(VideoPlayerImpl player) {
        this.player = player;
    }

    @Override
    public final void onLogEvent(IMediaPlayer iMediaPlayer, String s) {
        VideoPlayerImpl player = this.player;
        // Same monitor as the other media player listeners, so the releasing check and the post
        // are not split.
        synchronized (player) {
            if (!player.isReleasing()) {
                ThreadUtils.post(new ConfigNotifier(player, s));
            }
        }
    }
}
