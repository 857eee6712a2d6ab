/*
 * Sets up the logger library on a delayed background task after application creation and keeps its
 * user id in step with login. initLogger builds a LogConfig from application globals, then calls
 * LogManager.init and registerUploadListener in that order.
 */
package com.velbeno.gifshow.init.module;

import android.app.Application;

import com.kwai.android.gzone.R;
import com.kwai.logger.LogConfig;
import com.kwai.logger.LogManager;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.debug.TestEnvConfig;
import com.velbeno.gifshow.init.AppInitModule;

public class KwaiLoggerInitModule extends AppInitModule {

  @Override
  public final void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    runInBackgroundDelayed(KwaiLoggerInitModule::initLogger);
  }

  @Override
  public final void onLoginFinished() {
    super.onLoginFinished();
    // Only a logged-in user's id is pushed; when the user is not logged in, the id previously set
    // is left in place.
    if (GifshowApplication.currentUser.isLogined()) {
      LogManager.setUserId(GifshowApplication.currentUser.getId());
    }
  }

  static void initLogger() {
    // Proceeds only when isLoginInfoMissing returns true; otherwise this call returns without
    // initializing the logger.
    if (!isLoginInfoMissing()) {
      return;
    }

    String appName = GifshowApplication.getAppContext().getResources().getString(R.string.app_name);
    String productiveName = GifshowApplication.platformName;
    String debugDir = GifshowApplication.debugDir.getAbsolutePath();
    LogConfig logConfig = new LogConfig("21", appName, "example.gamezone.im", debugDir);
    logConfig.platformId = productiveName;
    // The user id is read once here; later changes reach the logger only through onLoginFinished.
    logConfig.userId = GifshowApplication.currentUser.getId();
    logConfig.logLevel = 63;
    if (TestEnvConfig.isTestEnv()) {
      logConfig.enableTracer = true;
    }

    LogManager.init(GifshowApplication.getAppContext(), logConfig);
    LogManager.registerUploadListener();
  }
}
