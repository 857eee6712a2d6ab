/*
 * Records each new video width and height on the owning VideoPlayerImpl. It forwards them, with
 * the sample aspect ratio numerator and denominator, to the UI thread in a VideoSizeTask. Nothing
 * is stored or posted while the owner is releasing.
 */
package com.velbeno.gifshow.player;

import com.velbeno.utility.ThreadUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import com.velbeno.gifshow.debug.DebugLog;

final class PlayerVideoSizeListener implements IMediaPlayer.OnVideoSizeChangedListener {
    private final VideoPlayerImpl owner;

    PlayerVideoSizeListener(VideoPlayerImpl kwaiPlayer) {
        this.owner = kwaiPlayer;
    }

    @Override
    public final void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
        VideoPlayerImpl kwaiPlayer = this.owner;
        String.format("onVideoSizeChanged width:%d height:%d", width, height);
        DebugLog.debug("ks://kwai_player_log", "onVideoSizeChanged", width, height);
        // The lock on the owner keeps the width and height written together with respect to other
        // code synchronized on it.
        synchronized (kwaiPlayer) {
            if (!kwaiPlayer.isReleasing()) {
                kwaiPlayer.videoWidth = width;
                kwaiPlayer.videoHeight = height;
                ThreadUtils.runOnUiThread(new VideoSizeTask(kwaiPlayer, width, height, sarNum, sarDen));
            }
        }
    }
}
