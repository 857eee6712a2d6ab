/*
 * Forwards playback calls to the holder and gives a fixed 3000 ms seek step. The second seekTo
 * installs a PlayerSeekListener, which calls back into onSeekDone. That method runs the caller's
 * runnable and then removes the listener.
 */
package com.velbeno.gifshow.detail.player;

import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.plugin.media.player.KwaiMediaPlayerHolder;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Wraps a KwaiMediaPlayerHolder that may be null. Every call except getDuration checks for it first,
 * then does nothing or returns 0/false.
 */
public final class DefaultPlayerModule extends BasePlayerModule {
    public DefaultPlayerModule(KwaiMediaPlayerHolder player, QPhoto photo) {
        super(player, photo);
    }

    @Override
    public final long getDuration() {
        return this.player.getDuration();
    }

    @Override
    public final long getCurrentPosition() {
        if (hasPlayer()) {
            return this.player.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public final void start() {
        if (hasPlayer()) {
            this.player.start();
        }
    }

    @Override
    public final boolean isPlaying() {
        return hasPlayer() && this.player.isPlaying();
    }

    @Override
    public final void pause() {
        if (hasPlayer()) {
            this.player.pause();
        }
    }

    @Override
    public final boolean isPrepared() {
        return hasPlayer() && this.player.prepared;
    }

    @Override
    public final long getSeekIntervalMs() {
        return 3000;
    }

    /**
     * Clearing the listener first stops a runnable left by an earlier seekTo(position, runnable)
     * from firing when this plain seek completes.
     */
    @Override
    public final void seekTo(long positionMs) {
        if (hasPlayer()) {
            this.player.setSeekCompleteListener((IMediaPlayer.OnSeekCompleteListener) null);
            // The holder takes an int, so the long position is cast before it is passed on.
            this.player.seekTo((int) positionMs);
        }
    }

    @Override
    public final void seekTo(long positionMs, Runnable afterSeek) {
        if (hasPlayer()) {
            // Replaces any earlier seek listener, so only the most recent runnable is still
            // pending.
            this.player.setSeekCompleteListener(new PlayerSeekListener(this, afterSeek));
            this.player.seekTo((int) positionMs);
        }
    }

    /**
     * Runs the runnable, then detaches the listener, so a later seek does not run the same
     * runnable again. It expects a player to be present, because only seekTo installs the listener
     * and seekTo does so only when the holder exists.
     */
    final void onSeekDone(Runnable runAfterSeek) {
        runAfterSeek.run();
        this.player.setSeekCompleteListener((IMediaPlayer.OnSeekCompleteListener) null);
    }

    private boolean hasPlayer() {
        return player != null;
    }
}
