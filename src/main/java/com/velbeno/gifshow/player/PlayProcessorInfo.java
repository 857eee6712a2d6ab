package com.velbeno.gifshow.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Passes buffering start and end on to the listeners as progress 0 and 100; other info codes
 * are only logged by the player.
 */
final class PlayProcessorInfo implements Runnable {
    private final VideoPlayerImpl owner;
    private final int what;
    private final int extra;

    PlayProcessorInfo(VideoPlayerImpl owner, int what, int extra) {
        this.owner = owner;
        this.what = what;
        this.extra = extra;
    }

    @Override
    public final void run() {
        if (what != IMediaPlayer.MEDIA_INFO_BUFFERING_START && what != IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
            return;
        }
        owner.buffering = what == IMediaPlayer.MEDIA_INFO_BUFFERING_START;
        int percent = what == IMediaPlayer.MEDIA_INFO_BUFFERING_START ? 0 : 100;
        for (PlayerEventListener listener : owner.listeners) {
            listener.onBufferingProgress(percent);
        }
    }
}
