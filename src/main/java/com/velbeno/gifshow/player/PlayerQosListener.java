/*
 * Forwards QoS JSON from the media player to a JsonInfoNotifier posted through ThreadUtils, and
 * drops it once the player is releasing.
 */
package com.velbeno.gifshow.player;

import com.velbeno.utility.ThreadUtils;

import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class PlayerQosListener implements IMediaPlayer.OnQosStatListener {
    private final VideoPlayerImpl player;

    PlayerQosListener(VideoPlayerImpl player) {
        this.player = player;
    }

    @Override
    public final void onQosStat(IMediaPlayer iMediaPlayer, JSONObject jsonObject) {
        VideoPlayerImpl player = this.player;
        new StringBuilder("onQosStat jsonObject:").append(jsonObject);
        // Same monitor as the other media player listeners, so the releasing check and the post
        // are not split.
        synchronized (player) {
            if (!player.isReleasing()) {
                ThreadUtils.post(new JsonInfoNotifier(player, jsonObject));
            }
        }
    }
}
