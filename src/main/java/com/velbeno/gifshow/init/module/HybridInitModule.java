package com.velbeno.gifshow.init.module;

import com.velbeno.gifshow.hybrid.HybridUpdater;
import com.velbeno.gifshow.init.AppInitModule;

/**
 * Once the home screen has settled, brings the web page entries and offline web packages up to
 * date.
 */
public class HybridInitModule extends AppInitModule {

  @Override
  public void onHomeActivityLoadFinishedOrAfterCreate10s() {
    HybridUpdater.checkUpdate();
  }
}
