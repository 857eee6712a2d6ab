package com.velbeno.gifshow.player;

/**
 * Calls onFirstFrame() on each listener registered when it runs.
 */
final class StartNotifier implements Runnable {
    private final VideoPlayerImpl owner;

    StartNotifier(VideoPlayerImpl owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        for (PlayerEventListener listener : owner.listeners) {
            listener.onFirstFrame();
        }
    }
}
