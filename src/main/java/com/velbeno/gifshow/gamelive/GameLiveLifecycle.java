/*
 * Contract for objects that react to a start signal and a stop signal.
 */
package com.velbeno.gifshow.gamelive;

public interface GameLiveLifecycle {
    void onStart();
    void onStop();
}
