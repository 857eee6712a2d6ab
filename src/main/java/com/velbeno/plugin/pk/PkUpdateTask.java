/*
 * Posted by the manager's onPkUpdate, which first refreshes the session's opponent from the
 * statistic. listener.onPkUpdate then receives that same statistic on the main-looper thread.
 */
package com.velbeno.plugin.pk;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;

final class PkUpdateTask implements Runnable {
    private final LivePkAudienceManager manager;
    private final LiveStreamMessages.SCPkStatistic statistic;

    PkUpdateTask(LivePkAudienceManager manager, LiveStreamMessages.SCPkStatistic statistic) {
        this.manager = manager;
        this.statistic = statistic;
    }

    @Override
    public final void run() {
        LivePkAudienceManager manager = this.manager;
        LiveStreamMessages.SCPkStatistic statistic = this.statistic;
        manager.listener.onPkUpdate(statistic);
    }
}
