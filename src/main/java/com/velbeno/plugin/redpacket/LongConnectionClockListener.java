/*
 * Estimates server time from the long connection's sync exchange. onSyncRequest records the
 * request timestamp on the manager. onSyncResponse accepts only the reply that matches it and
 * stores the server time together with the elapsed-realtime base that buildTimeSnapshot
 * extrapolates from.
 */
package com.velbeno.plugin.redpacket;

import android.os.SystemClock;

import com.velbeno.livestream.longconnection.ConnectionListener;

public final class LongConnectionClockListener extends ConnectionListener.LongConnectionAdapter {
    final RedPacketManager owner;

    @Override
    public final void onSyncRequest(long j) {
        this.owner.ntpTimestamp = j;
    }

    public LongConnectionClockListener(RedPacketManager redPacketManager) {
        this.owner = redPacketManager;
    }

    @Override
    public final void onSyncResponse(long j, long j2) {
        // A reply is dropped unless both values are positive and it answers the last recorded
        // request, so stale replies cannot overwrite the estimate.
        if (j2 > 0 && j > 0 && j2 == this.owner.ntpTimestamp) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis > j2) {
                // Server time plus half the round trip, assuming symmetric latency.
                RedPacketManager.ntpElapsedBase = SystemClock.elapsedRealtime();
                // Example: a request sent at 1000, a reply arriving at 1200 and a server time of
                // 5000 give 5000 + 100 = 5100.
                RedPacketManager.ntpServerTime = j + ((currentTimeMillis - j2) / 2);
            }
        }
    }
}
