/*
 * Stand-in for the CGE effects engine's script manager (org.wysaid, native, not served by any
 * registry): an effect's script is told when tracking starts and which trigger was detected, and
 * is released with the effect. No script engine is here: it only keeps what it was told.
 */
package org.wysaid.nativePort;

public class CGEScriptManagerWrapper {
    private boolean mTracking;
    private int mLastTrigger = -1;
    private boolean mReleased;

    public void startTrack() {
        mTracking = !mReleased;
    }

    public void onTriggerDetected(int trigger) {
        if (mTracking) {
            mLastTrigger = trigger;
        }
    }

    public void release() {
        mReleased = true;
        mTracking = false;
    }
}
