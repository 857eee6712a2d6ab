/*
 * Runnable that holds the owning player and a config string; run() walks the owner's listener set,
 * a copy-on-write set, so listeners added or removed elsewhere meanwhile do not disturb the walk.
 */
package com.velbeno.gifshow.player;

final class ConfigNotifier implements Runnable {
    private final VideoPlayerImpl owner;
    private final String config;

    ConfigNotifier(VideoPlayerImpl owner, String config) {
        this.owner = owner;
        this.config = config;
    }

    @Override
    public final void run() {
        for (PlayerEventListener listener : owner.listeners) {
            // no listener callback is made for this event
        }
    }
}
