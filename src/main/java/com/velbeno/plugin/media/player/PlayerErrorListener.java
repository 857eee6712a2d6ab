/*
 * On any player error, clears the holder's preparing and prepared flags so state checks report
 * neither, forwards the error to the holder's errorListener if one is set, and returns true
 * regardless of that listener's result.
 */
package com.velbeno.plugin.media.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class PlayerErrorListener implements IMediaPlayer.OnErrorListener {

    private final KwaiMediaPlayerHolder player;

    PlayerErrorListener(KwaiMediaPlayerHolder player) {
        this.player = player;
    }

    @Override
    public final boolean onError(IMediaPlayer mp, int i, int i2) {
        player.preparing = false;
        player.prepared = false;
        if (player.errorListener != null) {
            player.errorListener.onError(mp, i, i2);
        }
        return true;
    }
}
