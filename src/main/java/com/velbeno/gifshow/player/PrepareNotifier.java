/*
 * Created by message 1 on the play thread right after a player is built, and passed to
 * ThreadUtils.post, so onPreparing() reaches listeners on the thread that post uses rather than on
 * the play thread.
 */
package com.velbeno.gifshow.player;

/**
 * Calls onPreparing() on each listener registered when it runs.
 */
final class PrepareNotifier implements Runnable {
    private final VideoPlayerImpl owner;
    private final PlayerParams source;

    PrepareNotifier(VideoPlayerImpl owner, PlayerParams source) {
        this.owner = owner;
        this.source = source;
    }

    @Override
    public final void run() {
        for (PlayerEventListener listener : owner.listeners) {
            listener.onPreparing();
        }
    }
}
