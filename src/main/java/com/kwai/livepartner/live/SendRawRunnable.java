/*
 * A Runnable that sends pre-encoded bytes through the controller's current client; liveController
 * must be non-null when it runs.
 */
package com.kwai.livepartner.live;

public final class SendRawRunnable implements Runnable {

    final LiveConnectionController controller;
    final byte[] data;

    public SendRawRunnable(LiveConnectionController liveConnectionController, byte[] bytes) {
        this.controller = liveConnectionController;
        this.data = bytes;
    }

    public final void run() {
        controller.liveController.sendRaw(data);
    }
}
