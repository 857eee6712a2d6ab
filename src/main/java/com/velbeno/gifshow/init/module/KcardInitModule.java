/*
 * Starts the free traffic manager during application creation, but only in the main process; other
 * processes run only the base class hook.
 */
package com.velbeno.gifshow.init.module;

import android.app.Application;

import com.velbeno.gifshow.freetraffic.FreeTrafficManager;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.utility.AppUtils;

public class KcardInitModule extends AppInitModule {

  @Override
  public final void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    if (AppUtils.isMainProcess(application)) {
      FreeTrafficManager.init();
    }
  }

}
