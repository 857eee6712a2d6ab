package com.velbeno.plugin.media.player;

final class ProgressResetTask implements Runnable {

    private final PhotoVideoPlayerView$7 owner;

    ProgressResetTask(PhotoVideoPlayerView$7 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        PhotoVideoPlayerView$7 owner = this.owner;
        // Hides progress and clears the secondary progress set by ProgressUpdater.
        owner.playerView.hideProgressView();
        owner.playerView.seekBar.setSecondaryProgress(0);
    }
}
