package com.velbeno.gifshow.player;

/**
 * Calls onResume() on each listener registered when it runs.
 */
final class ResumeNotifier implements Runnable {
    private final VideoPlayerImpl owner;

    ResumeNotifier(VideoPlayerImpl owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        for (PlayerEventListener listener : owner.listeners) {
            listener.onResume();
        }
    }
}
