package com.kwai.livepartner.live.event;

/**
 * The streamer home reports that no live is running.
 */
public final class LiveStoppedEvent {
}
