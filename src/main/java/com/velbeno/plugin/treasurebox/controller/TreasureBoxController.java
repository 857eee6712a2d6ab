/*
 * Contract through which a live room checks treasure box readiness, opens the box, reports login
 * changes and resets its timer.
 */
package com.velbeno.plugin.treasurebox.controller;

public interface TreasureBoxController {

    void registerCallback(String key, TreasureBoxCallback callback);

    void showBox();

    boolean canShowBox();

    boolean isReadyToShow();

    void onLoginStateChanged();

    void resetTimer();

    interface TreasureBoxCallback {
        void onReady();
    }
}
