/*
 * Bound as the player's size listener on each prepare. It stores each new width and height on the
 * holder, replacing the values PreparedForwarder copied, and then passes the full event to the
 * holder's videoSizeChangedListener when one is set.
 */
package com.velbeno.plugin.media.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class VideoSizeForwarder implements IMediaPlayer.OnVideoSizeChangedListener {
    private final KwaiMediaPlayerHolder owner;

    VideoSizeForwarder(final KwaiMediaPlayerHolder owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onVideoSizeChanged(final IMediaPlayer iMediaPlayer, final int videoWidth,
                                         final int videoHeight, final int sarNum, final int sarDen) {
        // The sample aspect ratio parts are not stored, only forwarded.
        this.owner.videoWidth = videoWidth;
        this.owner.videoHeight = videoHeight;
        if (this.owner.videoSizeChangedListener != null) {
            this.owner.videoSizeChangedListener.onVideoSizeChanged(iMediaPlayer, videoWidth,
                    videoHeight, sarNum, sarDen);
        }
    }
}
