/*
 * Posted by the manager's onIdle so that listener.onIdle runs on the main-looper thread.
 */
package com.velbeno.plugin.pk;

final class IdleTask implements Runnable {
    private final LivePkAudienceManager manager;

    IdleTask(LivePkAudienceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        this.manager.listener.onIdle();
    }
}
