package com.kwai.livepartner.live.event;

/**
 * Red packet mode toggled: firstFlag shows the red packet cover, secondFlag marks a user action.
 */
public final class DualFlagEvent {
    public final boolean firstFlag;
    public final boolean secondFlag;

    public DualFlagEvent(boolean firstFlag, boolean secondFlag) {
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }
}
