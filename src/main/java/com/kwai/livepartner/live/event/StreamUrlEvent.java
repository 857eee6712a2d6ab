package com.kwai.livepartner.live.event;

/**
 * A user was unblocked; streamUrl holds the user id.
 */
public final class StreamUrlEvent {
    public final String streamUrl;

    public StreamUrlEvent(String streamUrl) {
        this.streamUrl = streamUrl;
    }
}
