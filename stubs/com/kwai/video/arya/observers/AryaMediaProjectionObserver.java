// Stand-in for the Arya engine's screen projection callback (outside native SDK).
package com.kwai.video.arya.observers;

/** Told when the screen projection stops. */
public interface AryaMediaProjectionObserver {
    void onStop();
}
