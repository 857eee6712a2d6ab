/*
 * Plays a photo through the KwaiMediaPlayerHolder held by BasePlayerModule and guards every call
 * against a missing player, which reads as stopped: position and duration 0, not prepared and not
 * playing.
 */
package com.velbeno.gifshow.detail.player;

import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.plugin.media.player.KwaiMediaPlayerHolder;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public final class PhotoPlayer extends BasePlayerModule {
    public PhotoPlayer(KwaiMediaPlayerHolder player, QPhoto photo) {
        super(player, photo);
    }

    @Override
    public final void start() {
        if (this.player != null) {
            this.player.start();
        }
    }

    @Override
    public final void pause() {
        if (this.player != null) {
            this.player.pause();
        }
    }

    @Override
    public final long getCurrentPosition() {
        return this.player != null ? this.player.getCurrentPosition() : 0L;
    }

    @Override
    public final boolean isPrepared() {
        return this.player != null ? this.player.prepared : false;
    }

    @Override
    public final void seekTo(long time) {
        if (this.player != null) {
            // Clears any listener left by an earlier callback seek, so that callback does not run
            // when this seek completes.
            this.player.setSeekCompleteListener((IMediaPlayer.OnSeekCompleteListener) null);
            this.player.seekTo(time);
        }
    }

    @Override
    public final void seekTo(long time, Runnable callback) {
        if (this.player != null) {
            // The listener is installed before seeking so it is in place when the seek completes.
            this.player.setSeekCompleteListener(new RunnableSeekListener(this, callback));
            this.player.seekTo(time);
        }
    }

    // Runs the pending callback once, then detaches the seek listener
    final void onSeekCompleted(Runnable callback) {
        callback.run();
        this.player.setSeekCompleteListener((IMediaPlayer.OnSeekCompleteListener) null);
    }

    @Override
    public final long getDuration() {
        return this.player != null ? this.player.getDuration() : 0L;
    }

    @Override
    public final boolean isPlaying() {
        return this.player != null ? this.player.isPlaying() : false;
    }

    @Override
    public final long getSeekIntervalMs() {
        // Fixed seek step of 5000 ms, that is five seconds.
        return 5000L;
    }
}
