/*
 * Forwards live adaptive QoS JSON from the media player to a JsonNotifier posted through
 * ThreadUtils, and drops it once the player is releasing.
 */
package com.velbeno.gifshow.player;

import com.velbeno.utility.ThreadUtils;

import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class PlayerLiveQosListener implements IMediaPlayer.OnLiveAdaptiveQosStatListener {
    private final VideoPlayerImpl player;

    PlayerLiveQosListener(VideoPlayerImpl player) {
        this.player = player;
    }

    @Override
    public final void onLiveAdaptiveQosStat(IMediaPlayer iMediaPlayer, JSONObject jsonObject) {
        VideoPlayerImpl player = this.player;
        new StringBuilder("onLiveAdaptiveQosStat jsonObject:").append(jsonObject);
        // The check and the post run as one step with respect to any other code locked on the same
        // player.
        synchronized (player) {
            if (!player.isReleasing()) {
                ThreadUtils.post(new JsonNotifier(player, jsonObject));
            }
        }
    }
}
