/*
 * Runnable holding one position and duration snapshot; when run, it writes the played fraction to
 * the owner's progress bar and seek bar.
 */
package com.velbeno.plugin.media.player;

final class ProgressUpdater implements Runnable {

    private final PhotoVideoPlayerView owner;
    private final long position;
    private final long duration;

    ProgressUpdater(PhotoVideoPlayerView owner, long position, long duration) {
        this.owner = owner;
        this.position = position;
        this.duration = duration;
    }

    @Override
    public final void run() {
        PhotoVideoPlayerView owner = this.owner;
        long position = this.position;
        long duration = this.duration;
        PhotoVideoPlayerView view = owner;

        // Scale is 0 to 10000: position 3000 of duration 12000 gives 2500. A zero duration gives
        // NaN or infinity in float math, which the cast turns into 0 or Integer.MAX_VALUE.
        int progress = (int) (position * 10000L * 1.0f / duration);

        // Nothing is drawn unless the owner has progress enabled.
        if (view.progressEnabled) {
            view.progressBar.setProgress(progress);

            view.seekBar.setSecondaryProgress(progress);
        }


    }
}
