package com.kwai.livepartner.live.event;

/**
 * Viewer and like counts shown on the push screen.
 */
public final class AudienceCountEvent {
    public final long viewerCount;
    public final long likeCount;

    public AudienceCountEvent(long viewerCount, long likeCount) {
        this.viewerCount = viewerCount;
        this.likeCount = likeCount;
    }
}
