/*
 * Once the home activity is displayed, or five seconds after it is created, asks the settings
 * object to sync time, but only when a network connection is present.
 */
package com.velbeno.gifshow.init.module;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.utility.NetworkUtil;

public class SntpInitModule extends AppInitModule {
  @Override
  public final void onHomeActivityDisplayedOrAfterCreate5s() {
    super.onHomeActivityDisplayedOrAfterCreate5s();
    // Offline there is no retry here; the sync is simply skipped for this launch.
    if (!NetworkUtil.isNetworkConnected(GifshowApplication.getAppContext())) {
      return;
    }
    GifshowApplication.getSettings().syncTime(null);
  }
}
