/*
 * Collects device info once at application create, but only in the main process. A
 * SystemInfoCollector is tied to the home activity: started on create and stopped on destroy, with
 * the field acting as the record of whether one is running.
 */
package com.velbeno.gifshow.init.module;

import android.app.Application;
import android.os.Bundle;

import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.gifshow.log.SystemInfoCollector;
import com.velbeno.gifshow.util.DeviceInfoCollector;
import com.velbeno.utility.AppUtils;
import com.velbeno.utility.impl.ImplRegistry;

public class SystemInfoCollectorInitModule extends AppInitModule {
  private SystemInfoCollector infoCollector;

  @Override
  public final void onApplicationCreate(Application application) {
    // Other processes of the app skip device info collection.
    if (AppUtils.isMainProcess(application)) {
      ImplRegistry.getInstance(DeviceInfoCollector.class).collectDeviceInfo(application);
    }
  }

  @Override
  public final void onHomeActivityCreate(HomeActivity homeActivity, Bundle savedInstanceState) {
    super.onHomeActivityCreate(homeActivity, savedInstanceState);
    // Created and started only while the field is null. A second create with the field set does
    // nothing, and destroy clears the field after stop().
    if (infoCollector == null) {
      infoCollector = new SystemInfoCollector();
      // Started immediately after construction.
      infoCollector.start();
    }
  }

  @Override
  public final void onHomeActivityDestroy(HomeActivity homeActivity) {
    super.onHomeActivityDestroy(homeActivity);
    if (infoCollector != null) {
      // Stopped before the reference is dropped, so the running collector is shut down rather than
      // just forgotten.
      infoCollector.stop();
      infoCollector = null;
    }
  }
}
