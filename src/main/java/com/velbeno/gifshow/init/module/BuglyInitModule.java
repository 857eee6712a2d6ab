/*
 * Initialises the crash reporter in the main process and, after each login, tags its reports with
 * the user's id.
 */
package com.velbeno.gifshow.init.module;

import android.app.Application;

import com.velbeno.bugly.Bugly;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.utility.AppUtils;

/**
 * Starts the crash reporter in the main process, tagged with the channel and version.
 */
public class BuglyInitModule extends AppInitModule {
  @Override
  public final void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    // Other processes of the app skip init, so their crashes are not reported from here.
    if (AppUtils.isMainProcess(application)) {
      Bugly.init(application, GifshowApplication.channelName, GifshowApplication.appVersion);
    }
  }

  @Override
  public final void onLoginFinished() {
    super.onLoginFinished();
    Bugly.setUserId(GifshowApplication.currentUser.getId());
  }
}
