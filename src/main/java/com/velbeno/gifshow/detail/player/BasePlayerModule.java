/*
 * Abstract playback control surface over a KwaiMediaPlayerHolder and the photo it plays, with
 * positions in milliseconds. Subclasses decide how each call reaches the holder.
 */
package com.velbeno.gifshow.detail.player;

import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.plugin.media.player.KwaiMediaPlayerHolder;

public abstract class BasePlayerModule {

    protected final KwaiMediaPlayerHolder player;
    protected final QPhoto photo;

    public BasePlayerModule(KwaiMediaPlayerHolder player, QPhoto photo) {
        this.player = player;
        this.photo = photo;
    }

    public abstract long getDuration();

    public abstract void seekTo(long positionMs);

    /**
     * The runnable is meant to run once the seek has finished. DefaultPlayerModule runs it from
     * the player's seek-complete callback.
     */
    public abstract void seekTo(long positionMs, Runnable runnable);

    public abstract long getCurrentPosition();

    public abstract void start();

    public abstract boolean isPlaying();

    public abstract void pause();

    public abstract boolean isPrepared();

    public abstract long getSeekIntervalMs();
}
