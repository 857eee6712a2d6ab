/*
 * Runnable that calls onStop() on each listener in a snapshot of the owner's copy-on-write
 * listener set.
 */
package com.velbeno.gifshow.player;

final class StopNotifier implements Runnable {
    private final VideoPlayerImpl owner;

    StopNotifier(VideoPlayerImpl owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        for (PlayerEventListener listener : owner.listeners) {
            listener.onStop();
        }
    }
}
