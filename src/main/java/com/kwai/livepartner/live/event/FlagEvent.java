package com.kwai.livepartner.live.event;

/**
 * Microphone toggled: flag is true while the microphone is on.
 */
public final class FlagEvent {
    public final boolean flag;

    public FlagEvent(boolean flag) {
        this.flag = flag;
    }
}
