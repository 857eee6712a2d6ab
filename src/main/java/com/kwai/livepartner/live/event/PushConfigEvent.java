package com.kwai.livepartner.live.event;

/**
 * A new push config (a new stream) was fetched.
 */
public final class PushConfigEvent {
    public final com.velbeno.plugin.live.model.QLivePushConfig config;

    public PushConfigEvent(com.velbeno.plugin.live.model.QLivePushConfig config) {
        this.config = config;
    }
}
