/*
 * A Runnable that tells the controller's current long-connection client to disconnect;
 * liveController must be non-null when it runs.
 */
package com.kwai.livepartner.live;

public final class DisconnectRunnable implements Runnable {

    final LiveConnectionController controller;

    public DisconnectRunnable(LiveConnectionController liveConnectionController) {
        this.controller = liveConnectionController;
    }

    public final void run() {
        controller.liveController.disconnect();
    }
}
