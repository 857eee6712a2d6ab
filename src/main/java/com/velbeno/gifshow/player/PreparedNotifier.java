package com.velbeno.gifshow.player;

/**
 * Calls onPrepared() on each listener registered when it runs.
 */
final class PreparedNotifier implements Runnable {
    private final VideoPlayerImpl owner;

    PreparedNotifier(VideoPlayerImpl owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        for (PlayerEventListener listener : owner.listeners) {
            listener.onPrepared();
        }
    }
}
