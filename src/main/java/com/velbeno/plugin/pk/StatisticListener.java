/*
 * Receives each pushed PK statistic and stores each vote-end one, with its local arrival time, in
 * the manager's pending slot. It then always hands the statistic to handleStatistic. A later
 * onEstablished uses the stored arrival time to age that statistic and replay it.
 */
package com.velbeno.plugin.pk;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.velbeno.livestream.longconnection.MessageListener;

final class StatisticListener implements MessageListener {
    private final LivePkAudienceManager manager;

    StatisticListener(LivePkAudienceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onMessage(MessageNano messageNano) {
        LivePkAudienceManager manager = this.manager;
        LiveStreamMessages.SCPkStatistic statistic = (LiveStreamMessages.SCPkStatistic) messageNano;
        if (manager.pendingStatistic != null) {
            LivePkAudienceManager.PendingStatistic pending = manager.pendingStatistic;
            // Keep the vote-end statistic so it can be replayed once the PK is established.
            if (statistic.voteEnd) {
                pending.statistic = statistic;
                pending.receivedAt = System.currentTimeMillis();
            }
        }
        // Runs even after storing, so a vote-end statistic drives the machine now and can still be
        // replayed later.
        manager.handleStatistic(statistic);
    }
}
