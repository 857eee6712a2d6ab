package com.velbeno.gifshow.player;

import com.velbeno.utility.ThreadUtils;

import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Passes the same QoS JSON object on through ThreadUtils.post. Once the player is destroyed,
 * nothing is posted.
 */
final class PlayerQosListener implements IMediaPlayer.OnQosStatListener {
    private final KwaiPlayer player;

    PlayerQosListener(KwaiPlayer player) {
        this.player = player;
    }

    @Override
    public final void onQosStat(IMediaPlayer iMediaPlayer, JSONObject jsonObject) {
        KwaiPlayer player = this.player;
        new StringBuilder("onQosStat jsonObject:").append(jsonObject);
        synchronized (player) {
            if (!player.isDestroyed()) {
                ThreadUtils.post(new QosNotifyTask(player, jsonObject));
            }
        }
    }
}
