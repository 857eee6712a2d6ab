package com.kwai.livepartner.live.event;

/**
 * Privacy mode toggled: flag is true while privacy mode is on.
 */
public final class SwitchEvent {
    public final boolean flag;

    public SwitchEvent(boolean flag) {
        this.flag = flag;
    }
}
