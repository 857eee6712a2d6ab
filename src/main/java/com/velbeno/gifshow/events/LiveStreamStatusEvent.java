package com.velbeno.gifshow.events;

import com.velbeno.gifshow.plugin.impl.live.LiveStreamStatus;

/**
 * Posted by AppSettings.setLiveStreamStatus after the user's live stream status is stored.
 */
public class LiveStreamStatusEvent {
    public final LiveStreamStatus status;

    public LiveStreamStatusEvent(LiveStreamStatus status) {
        this.status = status;
    }
}
