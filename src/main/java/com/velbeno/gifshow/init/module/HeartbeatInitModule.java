/*
 * From the onHomeActivityDisplayedOrAfterCreate5s hook, runs the base hook and then starts the
 * heartbeat manager on a delayed background task.
 */
package com.velbeno.gifshow.init.module;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.init.AppInitModule;

public class HeartbeatInitModule extends AppInitModule {

  @Override
  public final void onHomeActivityDisplayedOrAfterCreate5s() {
    super.onHomeActivityDisplayedOrAfterCreate5s();
    this.runInBackgroundDelayed(() -> GifshowApplication.getHeartbeatManager().start());
  }
}
