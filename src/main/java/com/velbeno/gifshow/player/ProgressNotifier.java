/*
 * Runnable that holds the owning player and an int progress; run() walks a snapshot of the owner's
 * copy-on-write listener set.
 */
package com.velbeno.gifshow.player;

final class ProgressNotifier implements Runnable {
    private final VideoPlayerImpl owner;
    private final int progress;

    ProgressNotifier(VideoPlayerImpl owner, int progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public final void run() {
        for (PlayerEventListener listener : owner.listeners) {
            // no listener callback is made for this event
        }
    }
}
