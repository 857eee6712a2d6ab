/*
 * Initializes the live plugin's gift store on a delayed background task, both after the home
 * activity is created and after login finishes. Each path proceeds only when isLoginInfoMissing()
 * returns true, and initGiftStore further requires a logged-in user.
 */
package com.velbeno.gifshow.init.module;

import android.os.Bundle;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.gifshow.plugin.impl.live.LivePlugin;
import com.velbeno.utility.impl.ImplRegistry;

public class GiftStoreInitModule extends AppInitModule {
  @Override
  public final void onHomeActivityCreate(HomeActivity homeActivity, Bundle savedInstanceState) {
    super.onHomeActivityCreate(homeActivity, savedInstanceState);
    runInBackgroundDelayed(new Runnable() {
      @Override
      public void run() {
        if (isLoginInfoMissing()) {
          GiftStoreInitModule.initGiftStore();
        }
      }
    });
  }

  @Override
  public final void onLoginFinished() {
    super.onLoginFinished();
    runInBackgroundDelayed(new Runnable() {
      @Override
      public void run() {
        if (isLoginInfoMissing()) {
          GiftStoreInitModule.initGiftStore();
        }
      }
    });
  }

  /**
   * The login check runs when the task executes, so a task scheduled while no user is logged in
   * does nothing.
   */
  static void initGiftStore() {
    if (GifshowApplication.currentUser.isLogined()) {
      ImplRegistry.getInstance(LivePlugin.class).initGifStore();
    }
  }
}
