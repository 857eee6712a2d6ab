package com.kwai.livepartner;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.util.ServiceAdapter;

public final class WallClockSyncListener implements ServiceAdapter.ServerClockListener {
  final LivePartnerPushSession session;

  public WallClockSyncListener(LivePartnerPushSession session) {
    this.session = session;
  }

  /**
   * serverClockOffset stores the server clock minus the local clock. For example, with server 1000 and
   * local 900 it stores 100, and Arya gets local time plus 100.
   */
  public void onServerClock(long serverTime) {
    if (this.session.arya != null) {
      GifshowApplication.serverClockOffset = serverTime - System.currentTimeMillis();
      this.session.arya.updateWallClockTime(
          GifshowApplication.serverClockOffset + System.currentTimeMillis());
    }
  }
}
