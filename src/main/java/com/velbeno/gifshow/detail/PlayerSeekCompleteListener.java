/*
 * Forwards seek-complete events from the player to the controller's seekCompleteListener, and
 * drops them when none is set.
 */
package com.velbeno.gifshow.detail;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class PlayerSeekCompleteListener implements IMediaPlayer.OnSeekCompleteListener {
    private final PhotoPlayerController owner;

    PlayerSeekCompleteListener(PhotoPlayerController photoPlayerController) {
        this.owner = photoPlayerController;
    }

    @Override
    public final void onSeekComplete(IMediaPlayer iMediaPlayer) {
        PhotoPlayerController photoPlayerController = this.owner;
        if (photoPlayerController.seekCompleteListener != null) {
            photoPlayerController.seekCompleteListener.onSeekComplete(iMediaPlayer);
        }
    }
}
