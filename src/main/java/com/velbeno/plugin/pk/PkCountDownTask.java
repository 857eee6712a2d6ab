/*
 * Carries one remaining-millis value from prePunishState's count-down tick to
 * listener.onPkCountDown. The manager posts it so that the call runs on the main thread.
 */
package com.velbeno.plugin.pk;

final class PkCountDownTask implements Runnable {
    private final LivePkAudienceManager manager;
    private final long remainingMillis;

    PkCountDownTask(LivePkAudienceManager manager, long remainingMillis) {
        this.manager = manager;
        this.remainingMillis = remainingMillis;
    }

    @Override
    public final void run() {
        LivePkAudienceManager manager = this.manager;
        long remainingMillis = this.remainingMillis;
        manager.listener.onPkCountDown(remainingMillis);
    }
}
