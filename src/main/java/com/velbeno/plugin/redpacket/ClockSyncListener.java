/*
 * Keeps the manager's clock offset in step when the server clock changes. It copies the stored
 * settings offset into RedPacketManager.clockOffset, keeping the old value when settings hold
 * none, and refreshes the countdown views.
 */
package com.velbeno.plugin.redpacket;

import com.velbeno.gifshow.GifshowApplication;

public final class ClockSyncListener implements com.velbeno.gifshow.util.ServiceAdapter.ServerClockListener {
    final RedPacketManager owner;

    public ClockSyncListener(RedPacketManager redPacketManager) {
        this.owner = redPacketManager;
    }

    @Override
    public final void onServerClock(long j) {
        RedPacketManager.clockOffset = GifshowApplication.getSettings().getClockOffset() != null ? GifshowApplication.getSettings().getClockOffset().longValue() : RedPacketManager.clockOffset;
        this.owner.refreshViews();
    }
}
