package com.velbeno.gifshow.player;

import com.velbeno.utility.ThreadUtils;

import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Same pattern as PlayerQosListener, for live adaptive QoS stats: checked under the player lock,
 * dropped after destroy, delivered through ThreadUtils.post.
 */
final class PlayerLiveQosListener implements IMediaPlayer.OnLiveAdaptiveQosStatListener {
    private final KwaiPlayer player;

    PlayerLiveQosListener(KwaiPlayer player) {
        this.player = player;
    }

    @Override
    public final void onLiveAdaptiveQosStat(IMediaPlayer iMediaPlayer, JSONObject jsonObject) {
        KwaiPlayer player = this.player;
        new StringBuilder("onLiveAdaptiveQosStat jsonObject:").append(jsonObject);
        synchronized (player) {
            if (!player.isDestroyed()) {
                ThreadUtils.post(new LiveQosNotifyTask(player, jsonObject));
            }
        }
    }
}
