package com.kwai.livepartner.live.event;

/**
 * Whether the push service should run as a foreground service.
 */
public final class BooleanFlagEvent {
    public final boolean enabled;

    public BooleanFlagEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
