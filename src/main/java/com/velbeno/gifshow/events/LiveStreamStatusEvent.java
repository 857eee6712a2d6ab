package com.velbeno.gifshow.events;

import com.velbeno.gifshow.plugin.impl.live.LiveStreamStatus;

/**
 * Posted on the default EventBus when the stored live stream status changes.
 */
public class LiveStreamStatusEvent {
    public final LiveStreamStatus status;

    public LiveStreamStatusEvent(LiveStreamStatus status) {
        this.status = status;
    }
}
