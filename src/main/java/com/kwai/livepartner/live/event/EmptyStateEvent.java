package com.kwai.livepartner.live.event;

/**
 * The current notice changed; the float notice window refreshes.
 */
public final class EmptyStateEvent {
}
