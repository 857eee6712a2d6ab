/*
 * Posted by the manager's onPunish; run hands the current session to listener.onPunish on the
 * main-looper thread.
 */
package com.velbeno.plugin.pk;

final class PunishTask implements Runnable {
    private final LivePkAudienceManager manager;

    PunishTask(LivePkAudienceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        LivePkAudienceManager manager = this.manager;
        manager.listener.onPunish(manager.session);
    }
}
