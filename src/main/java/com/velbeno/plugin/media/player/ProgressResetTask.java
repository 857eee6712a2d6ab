/*
 * Runnable that hides the owner's progress view and resets its seek bar's secondary progress to 0.
 */
package com.velbeno.plugin.media.player;

final class ProgressResetTask implements Runnable {

    private final PhotoVideoPlayerView owner;

    ProgressResetTask(PhotoVideoPlayerView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        PhotoVideoPlayerView owner = this.owner;
        owner.hideProgressView();
        owner.seekBar.setSecondaryProgress(0);
    }
}
