/*
 * Receives server clock callbacks, stores server time minus local time in both
 * RedPacketManager.serverTimeOffset and GifshowApplication.serverClockOffset, then makes the given
 * manager refresh its countdowns.
 */
package com.kwai.livepartner.redpack;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.util.ServiceAdapter;

public final class ServerTimeListener implements ServiceAdapter.ServerClockListener {
    final RedPacketManager manager;

    public ServerTimeListener(RedPacketManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onServerClock(long serverTime) {
        RedPacketManager.serverTimeOffset = (GifshowApplication.serverClockOffset = serverTime - System.currentTimeMillis());
        this.manager.refreshDialogs();
    }
}
