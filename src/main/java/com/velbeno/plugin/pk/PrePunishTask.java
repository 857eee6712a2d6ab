/*
 * Posted by the manager's onPrePunish once the session's opponent, scores and result are computed.
 * run passes the session, not the held statistic, to listener.onPrePunish on the main thread.
 */
package com.velbeno.plugin.pk;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;

final class PrePunishTask implements Runnable {
    private final LivePkAudienceManager manager;
    private final LiveStreamMessages.SCPkStatistic statistic;

    PrePunishTask(LivePkAudienceManager manager, LiveStreamMessages.SCPkStatistic statistic) {
        this.manager = manager;
        this.statistic = statistic;
    }

    @Override
    public final void run() {
        LivePkAudienceManager manager = this.manager;
        manager.listener.onPrePunish(manager.session);
    }
}
