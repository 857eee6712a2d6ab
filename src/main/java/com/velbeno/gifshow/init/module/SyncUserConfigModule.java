package com.velbeno.gifshow.init.module;

import com.velbeno.gifshow.entity.QCurrentUser;
import com.velbeno.gifshow.init.AppInitModule;

/**
 * After the home activity finishes loading, or ten seconds after it is created, syncs the current
 * user's config on a background thread.
 */
public class SyncUserConfigModule extends AppInitModule {
  @Override
  public final void onHomeActivityLoadFinishedOrAfterCreate10s() {
    super.onHomeActivityLoadFinishedOrAfterCreate10s();
    runInBackgroundDelayed(new Runnable() {
      @Override
      public void run() {
        syncUserConfig();
      }
    });
  }

  static void syncUserConfig() {
    // Exceptions are printed and dropped, so a failed sync leaves the lifecycle unaffected.
    try {
      QCurrentUser.synConfig();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
