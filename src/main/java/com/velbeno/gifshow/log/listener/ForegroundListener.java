package com.velbeno.gifshow.log.listener;

/**
 * Told when the app comes back after a long stay in the background.
 */
public interface ForegroundListener {
    void onForeground();
}
