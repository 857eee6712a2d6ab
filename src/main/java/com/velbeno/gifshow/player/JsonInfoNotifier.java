/*
 * Delivers a stats JSON object to listeners: run() hands the same JSONObject instance to onStats()
 * on every listener in the owner's copy-on-write listener set.
 */
package com.velbeno.gifshow.player;

import org.json.JSONObject;

final class JsonInfoNotifier implements Runnable {
    private final VideoPlayerImpl owner;
    private final JSONObject json;

    JsonInfoNotifier(VideoPlayerImpl owner, JSONObject json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public final void run() {
        VideoPlayerImpl owner = this.owner;
        JSONObject json = this.json;
        // The set is copy-on-write, so the loop walks a snapshot and a listener may register or
        // unregister from inside onStats().
        for (PlayerEventListener listener : owner.listeners) {
            listener.onStats(json);
        }
    }
}
