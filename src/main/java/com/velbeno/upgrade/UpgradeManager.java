package com.velbeno.upgrade;

import android.support.annotation.a;

import com.velbeno.upgrade.download.DownloaderFactory;
import com.velbeno.upgrade.download.UpgradeServiceProvider;
import com.velbeno.upgrade.impl.UpgradeCheckerImpl;
import com.velbeno.upgrade.impl.UpgradeEnvironment;

public class UpgradeManager {

  private static UpgradeManager instance;

  public static UpgradeManager init(@a ActivityProvider activityProvider) {

    if (instance == null) {
      synchronized (UpgradeManager.class) {
        if (instance == null) {
          instance = new UpgradeManager();
        }
      }
    }

    UpgradeEnvironment.activityProvider = activityProvider;

    return instance;
  }

  public static void setDownloaderFactory(@a DownloaderFactory downloaderFactory) {
    UpgradeEnvironment.downloaderFactory = downloaderFactory;
  }

  public static void setUpgradeService(@a UpgradeServiceProvider upgradeServiceProvider) {
    UpgradeEnvironment.upgradeServiceProvider = upgradeServiceProvider;
  }

  private static UpgradeChecker checker;

  public static UpgradeChecker getChecker() {
    if (checker == null) {
      synchronized (UpgradeManager.class) {
        if (checker == null) {
          checker = new UpgradeCheckerImpl();
        }
      }
    }
    return checker;
  }
}
