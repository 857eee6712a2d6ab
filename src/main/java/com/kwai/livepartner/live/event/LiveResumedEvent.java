package com.kwai.livepartner.live.event;

/**
 * A sensitive word was added.
 */
public final class LiveResumedEvent {
}
