package com.kwai.livepartner.live.event;

/**
 * The streamer home asks the running push service to bring the live screen back.
 */
public final class LiveStartedEvent {
}
