/*
 * Runnable the manager posts to its main-looper handler so that listener.onEstablished runs on the
 * main thread.
 */
package com.velbeno.plugin.pk;

final class EstablishedTask implements Runnable {
    private final LivePkAudienceManager manager;

    EstablishedTask(LivePkAudienceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        this.manager.listener.onEstablished();
    }
}
