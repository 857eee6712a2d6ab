/*
 * A Runnable that asks the controller's current long-connection client to reconnect;
 * liveController must be non-null when it runs.
 */
package com.kwai.livepartner.live;

public final class ReconnectRunnable implements Runnable {

    final LiveConnectionController controller;

    public ReconnectRunnable(LiveConnectionController liveConnectionController) {
        this.controller = liveConnectionController;
    }

    public final void run() {
        controller.liveController.reconnect();
    }
}
