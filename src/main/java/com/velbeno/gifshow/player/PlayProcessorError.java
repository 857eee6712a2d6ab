package com.velbeno.gifshow.player;

/**
 * Tells the listeners that playback ended on an error (the player is already in state 6), the
 * same way a finished playback is told.
 */
final class PlayProcessorError implements Runnable {
    private final VideoPlayerImpl owner;
    private final int what;
    private final int extra;

    PlayProcessorError(VideoPlayerImpl owner, int what, int extra) {
        this.owner = owner;
        this.what = what;
        this.extra = extra;
    }

    @Override
    public final void run() {
        for (PlayerEventListener listener : owner.listeners) {
            listener.onStop();
        }
    }
}
