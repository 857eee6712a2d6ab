package com.kwai.livepartner.live.event;

/**
 * The screen recorder started or stopped.
 */
public final class RecorderStateEvent {
    public enum State {
        START, STOP
    }

    public final State state;

    public RecorderStateEvent(State state) {
        this.state = state;
    }
}
