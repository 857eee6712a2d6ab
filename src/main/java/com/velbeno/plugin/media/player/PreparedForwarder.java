/*
 * Bound as the player's prepared listener on each prepare. It marks the holder prepared and no
 * longer preparing, copies the video size, then calls the holder's preparedListener if one is set.
 */
package com.velbeno.plugin.media.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class PreparedForwarder implements IMediaPlayer.OnPreparedListener {
    private final KwaiMediaPlayerHolder owner;

    PreparedForwarder(final KwaiMediaPlayerHolder owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onPrepared(final IMediaPlayer iMediaPlayer) {
        // The flags are set before the caller's listener runs, so that listener can already use
        // start, seekTo and getDuration, which wait for prepared.
        this.owner.preparing = false;
        this.owner.prepared = true;
        this.owner.videoWidth = iMediaPlayer.getVideoWidth();
        this.owner.videoHeight = iMediaPlayer.getVideoHeight();
        if (this.owner.preparedListener != null) {
            this.owner.preparedListener.onPrepared(iMediaPlayer);
        }
    }
}
