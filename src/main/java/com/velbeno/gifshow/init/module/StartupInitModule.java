/*
 * Records start times and the first install time, flushes four show reporters when the app goes to
 * the background, and on each foreground runs a StartupTask thread from a delayed background job.
 * The static firstRun flag ensures that location starts only on foregrounds after the first one.
 * StartupTask repairs missing app directories, then initializes and refreshes config, checks for
 * upgrades and trims the cache.
 */
package com.velbeno.gifshow.init.module;

import android.os.Bundle;

import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.core.CacheManager;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.gifshow.log.CommentShowReporter;
import com.velbeno.gifshow.log.CoverShowReporter;
import com.velbeno.gifshow.log.DiscardedShowReporter;
import com.velbeno.gifshow.log.RealShowLogger;
import com.velbeno.gifshow.plugin.impl.map.MapPlugin;
import com.velbeno.gifshow.upgrade.UpgradeManager;
import com.velbeno.gifshow.util.UrlUtil;
import com.velbeno.gifshow.util.config.ConfigHelper;
import com.velbeno.utility.impl.ImplRegistry;

public class StartupInitModule extends AppInitModule {

  /**
   * True until the first onForeground finishes; lives for the whole process, not per activity.
   */
  private static boolean firstRun = true;

  @Override
  public final void onHomeActivityCreate(HomeActivity homeActivity, Bundle savedInstanceState) {
    super.onHomeActivityCreate(homeActivity, savedInstanceState);

    AppPreferences.setStartTime(System.currentTimeMillis());

    // Zero means nothing has been stored yet, so the install time is written once and kept
    // afterwards.
    if (AppPreferences.getFirstInstallTime() == 0) {
      AppPreferences.setFirstInstallTime(System.currentTimeMillis());
    }
  }

  @Override
  public final void onBackground() {
    super.onBackground();
    // Pending show events from each reporter are pushed out before the app sits in the background.
    RealShowLogger.getInstance().flush();
    CommentShowReporter.getInstance().flush();
    DiscardedShowReporter.getInstance().flush();
    CoverShowReporter.CoverShowUploader.getInstance().flush();
  }

  @Override
  public final void onForeground() {
    super.onForeground();
    // Captured before firstRun is cleared below, because the lambda runs later; on the first
    // foreground it holds true and location is skipped, and on every later one it holds false.
    final boolean wasFirstRun = firstRun;
    runInBackgroundDelayed(() -> {
      new StartupTask().start();
      if (!wasFirstRun) {
        MapPlugin mapPlugin = ImplRegistry.getInstance(MapPlugin.class);
        mapPlugin.startLocation();
      }
    });
    AppPreferences.setStartTime(System.currentTimeMillis());
    firstRun = false;
  }

  private static class StartupTask extends Thread {
    /**
     * Runs on the thread that constructs the task, before start() is called.
     */
    StartupTask() {
      UrlUtil.clearCounts();
    }

    @Override
    public void run() {
      try {
        // Either directory missing triggers creation of all app directories.
        if (!GifshowApplication.cacheDir.exists() || !GifshowApplication.kwaiGameRootDir.exists()) {
          AppDirInitModule.createAppDirs(GifshowApplication.getAppContext());
        }

        // Plugins must be initialized before the refresh that follows.
        ConfigHelper.initPlugins();
        // 初始化后，刷新一次
        ConfigHelper.refreshConfig();

        // The whole sequence shares one catch, so a Throwable at any step silently skips every
        // step after it.
        UpgradeManager.Holder.getInstance().checkUpgrade(false, "startup");
        CacheManager.getInstance().trim(true);
      } catch (Throwable ignore) {
      }
    }
  }
}
