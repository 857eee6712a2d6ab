/*
 * Wraps one IjkMediaPlayer for onPlayerReset listeners and keeps the actions they queue.
 */
package com.velbeno.gifshow.player;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public final class PlayerHandleImpl implements PlayerCore.PlayHandle {
    /**
     * Package-visible list. In this class actions are only appended, in call order, and running
     * them is left to whatever reads the list.
     */
    final List<Runnable> pendingActions = new ArrayList<>();
    private final IjkMediaPlayer mediaPlayer;

    public PlayerHandleImpl(IjkMediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public final void addOrRunWhenPrepared(Runnable action) {
        this.pendingActions.add(action);
    }

    @Override
    public final IjkMediaPlayer getMediaPlayer() {
        return this.mediaPlayer;
    }
}
