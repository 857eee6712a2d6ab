/*
 * Forwards player errors to the controller's errorListener when one is set. It always returns
 * false, whatever that listener returns.
 */
package com.velbeno.gifshow.detail;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class PlayerErrorListener implements IMediaPlayer.OnErrorListener {
    private final PhotoPlayerController owner;

    PlayerErrorListener(PhotoPlayerController photoPlayerController) {
        this.owner = photoPlayerController;
    }

    @Override
    public final boolean onError(IMediaPlayer iMediaPlayer, int i, int i2) {
        PhotoPlayerController photoPlayerController = this.owner;
        if (photoPlayerController.errorListener != null) {
            photoPlayerController.errorListener.onError(iMediaPlayer, i, i2);
        }
        return false;
    }
}
