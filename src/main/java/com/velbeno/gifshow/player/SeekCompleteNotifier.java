package com.velbeno.gifshow.player;

/**
 * Calls onSeekComplete() on each listener registered when it runs.
 */
final class SeekCompleteNotifier implements Runnable {
    private final VideoPlayerImpl owner;

    SeekCompleteNotifier(VideoPlayerImpl owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        for (PlayerEventListener listener : owner.listeners) {
            listener.onSeekComplete();
        }
    }
}
