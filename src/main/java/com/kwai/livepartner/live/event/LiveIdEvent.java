package com.kwai.livepartner.live.event;

/**
 * A user was blocked; liveId holds the user id.
 */
public final class LiveIdEvent {
    public final String liveId;

    public LiveIdEvent(String liveId) {
        this.liveId = liveId;
    }
}
