package com.velbeno.gifshow.log.listener;

/**
 * Told when the app goes to the background.
 */
public interface BackgroundListener {
    void onBackground();
}
