package com.velbeno.gifshow.init.module;

import com.velbeno.gifshow.experiment.ExperimentManager;
import com.velbeno.gifshow.init.AppInitModule;

/**
 * Fetches this device's AB-test groups once the home screen has shown, so the client log carries
 * them.
 */
public class ABTestInitModule extends AppInitModule {
  @Override
  public final void onHomeActivityDisplayedOrAfterCreate5s() {
    super.onHomeActivityDisplayedOrAfterCreate5s();
    ExperimentManager.getInstance().refresh(false);
  }

  @Override
  public final void onLoginFinished() {
    super.onLoginFinished();
    // A login may move the user into other groups.
    ExperimentManager.getInstance().refresh(true);
  }
}
