package com.kwai.livepartner.live.event;

/**
 * A request to the screen recorder.
 */
public final class RecorderRequestEvent {
    public enum State {
        REQUEST_PAUSE, REQUEST_STOP
    }

    public final State state;

    public RecorderRequestEvent(State state) {
        this.state = state;
    }
}
