/*
 * Creates the shared NetworkTypeMonitor from the application context through runDelayed rather
 * than directly in application creation, so NetworkTypeMonitor.instance stays unset until that
 * task runs.
 */
package com.velbeno.gifshow.init.module;

import android.app.Application;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.utility.NetworkTypeMonitor;

public class NetworkTypeMonitorInitModule extends AppInitModule {
  @Override
  public final void onApplicationCreate(Application application) {
    runDelayed(new Runnable() {
      @Override
      public void run() {
        Application application = GifshowApplication.getAppContext();
        NetworkTypeMonitor.instance = new NetworkTypeMonitor(application);
      }
    });
  }
}
