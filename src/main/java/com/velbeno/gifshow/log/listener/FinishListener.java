package com.velbeno.gifshow.log.listener;

/**
 * Told when an activity is finishing.
 */
public interface FinishListener {
    void onFinish();
}
