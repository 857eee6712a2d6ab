package com.kwai.livepartner.live.event;

/**
 * The voice report setting changed; the float buttons refresh their enabled state.
 */
public final class LivePausedEvent {
}
