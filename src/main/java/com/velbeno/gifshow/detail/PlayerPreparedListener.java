/*
 * On preparation, while the fragment is attached, either marks the controller as wasPlaying or
 * starts it via stopPlayer, and then notifies the registered prepared listeners.
 */
package com.velbeno.gifshow.detail;

import com.velbeno.gifshow.GifshowApplication;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class PlayerPreparedListener implements IMediaPlayer.OnPreparedListener {
    private final PhotoPlayerController owner;

    PlayerPreparedListener(PhotoPlayerController photoPlayerController) {
        this.owner = photoPlayerController;
    }

    @Override
    public final void onPrepared(IMediaPlayer iMediaPlayer) {
        PhotoPlayerController photoPlayerController = this.owner;
        // Ignored unless the fragment's isAdded() returns true.
        if (photoPlayerController.fragment.isAdded()) {
            // The player is started only when hasNoActivity() is true and neither
            // resumeAfterCompletion nor suspended is set. In every other case wasPlaying is marked
            // and no start is called here.
            if (!GifshowApplication.hasNoActivity() || photoPlayerController.resumeAfterCompletion || photoPlayerController.suspended) {
                photoPlayerController.wasPlaying = true;
            } else {
                photoPlayerController.stopPlayer();
            }
            if (photoPlayerController.preparedListeners != null) {
                // The size is read once, so listeners added during this loop are not called this
                // time; null entries are skipped.
                int size = photoPlayerController.preparedListeners.size();
                for (int i = 0; i < size; i++) {
                    IMediaPlayer.OnPreparedListener onPreparedListener = photoPlayerController.preparedListeners.get(i);
                    if (onPreparedListener != null) {
                        onPreparedListener.onPrepared(iMediaPlayer);
                    }
                }
            }
        }
    }
}
