/*
 * Plugs the app's UpdateDownloader and UpdateChecker into the upgrade library's UpgradeManager and
 * initializes it with an environment from the app-side manager. The library's checker is then
 * copied onto the app-side manager, and DownloadManager is initialized, all during
 * attachBaseContext.
 */
package com.velbeno.gifshow.init.module;

import android.content.Context;

import com.kwai.android.gzone.R;
import com.velbeno.download.DownloadManager;
import com.velbeno.download.DownloadNotificationConfig;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.gifshow.upgrade.UpgradeManager;
import com.velbeno.gifshow.upgrade.impl.UpdateChecker;
import com.velbeno.gifshow.upgrade.impl.UpdateDownloader;
import com.velbeno.upgrade.download.DownloaderFactory;
import com.velbeno.upgrade.download.UpgradeServiceProvider;

/**
 * 初始化升级组件，和升级相关的初始化逻辑都在这里面
 * DownloadManager也顺带初始化
 */
public class UpgradeInitModule extends AppInitModule {

  @Override
  public final void onApplicationAttachBaseContext(Context context) {
    // The imported UpgradeManager is the app-side one; the library class of the same name is
    // always written fully qualified below.
    UpgradeManager upgradeManager = UpgradeManager.Holder.getInstance();

    //升级组件初始化
    DownloaderFactory downloaderFactory = UpdateDownloader::new;
    // The downloader and service factories are set before UpgradeManager.init is called.
    com.velbeno.upgrade.UpgradeManager.setDownloaderFactory(downloaderFactory);
    UpgradeServiceProvider upgradeServiceProvider = UpdateChecker::new;
    com.velbeno.upgrade.UpgradeManager.setUpgradeService(upgradeServiceProvider);
    // The inner-class creation binds the new UpgradeEnvironment to the app-side manager instance.
    com.velbeno.upgrade.UpgradeManager.init(upgradeManager.new UpgradeEnvironment());
    // Read after init, so the app-side manager holds the checker that init has set up.
    upgradeManager.upgrader = com.velbeno.upgrade.UpgradeManager.getChecker();

    //下载组件初始化
    DownloadManager.init(GifshowApplication.getAppContext(), GifshowApplication.filesDir,
        new DownloadNotificationConfig(R.drawable.kwai_icon));
  }
}
