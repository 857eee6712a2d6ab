package com.kwai.livepartner.live;

/**
 * Closes the controller's client, and liveController must be set when this runs.
 */
public final class LiveConnectionController$2 implements Runnable {

    final LiveConnectionController controller;

    public LiveConnectionController$2(LiveConnectionController liveConnectionController) {
        this.controller = liveConnectionController;
    }

    public final void run() {
        controller.liveController.close();
    }
}
