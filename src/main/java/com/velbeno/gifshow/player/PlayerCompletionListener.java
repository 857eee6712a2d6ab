/*
 * Reacts to the media player finishing playback by setting the owning VideoPlayerImpl's state to 5
 * and posting a StopNotifier to the UI thread. It skips both steps while the owner is releasing.
 */
package com.velbeno.gifshow.player;

import com.velbeno.utility.ThreadUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import com.velbeno.gifshow.debug.DebugLog;

final class PlayerCompletionListener implements IMediaPlayer.OnCompletionListener {
    private final VideoPlayerImpl owner;

    PlayerCompletionListener(VideoPlayerImpl kwaiPlayer) {
        this.owner = kwaiPlayer;
    }

    @Override // tv.danmaku.ijk.media.player.IMediaPlayer.OnCompletionListener
    public final void onCompletion(IMediaPlayer iMediaPlayer) {
        VideoPlayerImpl kwaiPlayer = this.owner;
        DebugLog.debug("ks://kwai_player_log", "onCompletion", new Object[0]);
        // Locking on the owner makes the releasing check and the state write one step with respect
        // to other code synchronized on the same player.
        synchronized (kwaiPlayer) {
            if (!kwaiPlayer.isReleasing()) {
                kwaiPlayer.state = 5;
                ThreadUtils.runOnUiThread(new StopNotifier(kwaiPlayer));
            }
        }
    }
}
