/*
 * Runnable that holds the owning player and a JSONObject; run() walks the owner's copy-on-write
 * listener set, which stays stable while listeners change.
 */
package com.velbeno.gifshow.player;

import org.json.JSONObject;

final class JsonNotifier implements Runnable {
    private final VideoPlayerImpl owner;
    private final JSONObject json;

    JsonNotifier(VideoPlayerImpl owner, JSONObject json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public final void run() {
        for (PlayerEventListener listener : owner.listeners) {
            // no listener callback is made for this event
        }
    }
}
