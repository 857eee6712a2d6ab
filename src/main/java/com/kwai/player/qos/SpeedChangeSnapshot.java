/*
 * Holds cumulative playback time at the slow, fast and faster speeds; reset zeroes all three
 * values.
 */
package com.kwai.player.qos;

//变速记录位于该对象中
public final class SpeedChangeSnapshot {
    public long slowDuration;
    public long fastDuration;
    public long fasterDuration;

    public SpeedChangeSnapshot() {
        reset();
    }

    public final void reset() {
        slowDuration = 0;
        fastDuration = 0;
        fasterDuration = 0;
    }
}
