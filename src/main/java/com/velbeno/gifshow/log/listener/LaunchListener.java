package com.velbeno.gifshow.log.listener;

/**
 * Told once, when the first activity of the process is created.
 */
public interface LaunchListener {
    void onLaunch();
}
