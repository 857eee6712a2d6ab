/*
 * On seek completion, clears the owner's seeking flag and posts a SeekCompleteNotifier to the UI
 * thread, unless the owner is releasing; the check and the write happen while holding the owner's
 * monitor.
 */
package com.velbeno.gifshow.player;

import com.velbeno.utility.ThreadUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import com.velbeno.gifshow.debug.DebugLog;

final class PlayerSeekCompleteListener implements IMediaPlayer.OnSeekCompleteListener {
    private final VideoPlayerImpl owner;

    PlayerSeekCompleteListener(VideoPlayerImpl kwaiPlayer) {
        this.owner = kwaiPlayer;
    }

    @Override
    public final void onSeekComplete(IMediaPlayer iMediaPlayer) {
        VideoPlayerImpl kwaiPlayer = this.owner;
        DebugLog.debug("ks://kwai_player_log", "onSeekComplete", new Object[0]);
        synchronized (kwaiPlayer) {
            if (!kwaiPlayer.isReleasing()) {
                kwaiPlayer.seeking = false;
                ThreadUtils.runOnUiThread(new SeekCompleteNotifier(kwaiPlayer));
            }
        }
    }
}
