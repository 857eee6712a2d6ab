/*
 * Forwards the player's prepared event to each non-null entry of the module's preparedListeners,
 * in list order.
 */
package com.velbeno.gifshow.detail.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class PlayerPreparedDispatcher implements IMediaPlayer.OnPreparedListener {
    private final DetailVideoPlayModule module;

    PlayerPreparedDispatcher(DetailVideoPlayModule module) {
        this.module = module;
    }

    @Override
    public final void onPrepared(IMediaPlayer mp) {
        DetailVideoPlayModule detailVideoPlayModule = this.module;
        if (detailVideoPlayModule.preparedListeners != null) {
            // The size is fixed before the loop, so listeners added during dispatch are not called
            // for this event; a null list dispatches nothing.
            int N = detailVideoPlayModule.preparedListeners.size();
            for (int i = 0; i < N; i++) {
                IMediaPlayer.OnPreparedListener mediaPlayerListener = detailVideoPlayModule.preparedListeners.get(i);
                if (mediaPlayerListener != null) {
                    mediaPlayerListener.onPrepared(mp);
                }
            }
        }
    }
}
