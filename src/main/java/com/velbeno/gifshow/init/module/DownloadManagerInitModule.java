/*
 * At application creation, and only in the main process, initializes DownloadManager with the app
 * context, GifshowApplication.cacheDir and a new DownloadConfig. Other processes leave it
 * uninitialized.
 */
package com.velbeno.gifshow.init.module;

import android.app.Application;

import com.velbeno.download.DownloadManager;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.download.DownloadConfig;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.utility.AppUtils;

public class DownloadManagerInitModule extends AppInitModule {
  @Override public final void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    if (AppUtils.isMainProcess(application.getApplicationContext())) {
      DownloadManager.init(GifshowApplication.getAppContext(), GifshowApplication.cacheDir,
          new DownloadConfig());
    }
  }
}
