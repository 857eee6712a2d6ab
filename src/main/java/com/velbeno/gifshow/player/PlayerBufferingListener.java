package com.velbeno.gifshow.player;

import com.velbeno.utility.ThreadUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Forwards the buffering percent through ThreadUtils.post. The destroyed check runs under the
 * player lock, so nothing is posted after destroy.
 */
final class PlayerBufferingListener implements IMediaPlayer.OnBufferingUpdateListener {
    private final KwaiPlayer player;

    PlayerBufferingListener(KwaiPlayer player) {
        this.player = player;
    }

    @Override
    public final void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
        KwaiPlayer player = this.player;
        String.format("onBufferingUpdate:%d", Integer.valueOf(i));
        synchronized (player) {
            if (!player.isDestroyed()) {
                ThreadUtils.post(new BufferingNotifyTask(player, i));
            }
        }
    }
}
