package com.velbeno.gifshow.detail;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class PlayerCompletionListener implements IMediaPlayer.OnCompletionListener {
    private final PhotoPlayerController owner;

    PlayerCompletionListener(PhotoPlayerController photoPlayerController) {
        this.owner = photoPlayerController;
    }

    @Override
    public final void onCompletion(IMediaPlayer iMediaPlayer) {
        PhotoPlayerController photoPlayerController = this.owner;
        // Ignored unless isAdded() returns true. If playback was running, resumeAfterCompletion is set
        // so that the next resume() restarts it, and the event is then forwarded.
        if (photoPlayerController.fragment.isAdded()) {
            if (photoPlayerController.wasPlaying) {
                photoPlayerController.resumeAfterCompletion = true;
            }
            if (photoPlayerController.completionListener != null) {
                photoPlayerController.completionListener.onCompletion(iMediaPlayer);
            }
        }
    }
}
