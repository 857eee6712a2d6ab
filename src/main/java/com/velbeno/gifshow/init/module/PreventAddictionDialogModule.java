/*
 * Tracks foreground time for the addiction-prevention feature, adding each session's length to a
 * stored total on background and clearing that total after a long enough break.
 */
package com.velbeno.gifshow.init.module;

import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.gifshow.util.AddictionPrefs;

public class PreventAddictionDialogModule extends AppInitModule {
  private static long lastPauseTime = 0;

  @Override
  public final void onBackground() {
    super.onBackground();
    AddictionPrefs.onAppBackground();
    if (GifshowApplication.currentUser.isLogined() && AddictionPrefs.isPreventAddictionEnabled()) {
      lastPauseTime = System.currentTimeMillis();
      // Adds this session to the stored total; example: foreground at 1000 ms, background at 61000
      // ms and a stored 30000 give 90000.
      AppPreferences.setLastUsedAppTime(lastPauseTime - AddictionPrefs.getForegroundTime() + AppPreferences.getLastUsedAppTime());
    }
  }

  @Override
  public final void onForeground() {
    super.onForeground();
    AddictionPrefs.setForegroundTime(System.currentTimeMillis());
    // Reset the accumulated usage time after five minutes in background
    if (lastPauseTime == 0 || AddictionPrefs.getForegroundTime() - lastPauseTime > 300000L) {
      AppPreferences.setLastUsedAppTime(0);
    }
    if (GifshowApplication.currentUser.isLogined()) {
      AddictionPrefs.onAppForeground();
    }
  }
}
