package com.velbeno.gifshow.init.module;

import com.velbeno.bugly.Bugly;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.init.AppInitModule;

/**
 * Test builds (channel "beta" or "test...") tell the crash reporter so, which keeps their reports
 * apart from the released builds'.
 */
public class BetaSdkInitModule extends AppInitModule {
  @Override
  public final void onHomeActivityDisplayedOrAfterCreate5s() {
    super.onHomeActivityDisplayedOrAfterCreate5s();
    String channel = GifshowApplication.channelName;
    if ("beta".equalsIgnoreCase(channel) || channel.toLowerCase().startsWith("test")) {
      Bugly.setBeta(true);
    }
  }
}
