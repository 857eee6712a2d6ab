/*
 * Static entry point that wires the shared environment: init creates the singleton and stores the
 * ActivityProvider. The two setters store the downloader factory and service provider in
 * UpgradeEnvironment's static fields. getChecker lazily creates one shared UpgradeCheckerImpl.
 */
package com.velbeno.upgrade;

import android.support.annotation.NonNull;

import com.velbeno.upgrade.download.DownloaderFactory;
import com.velbeno.upgrade.download.UpgradeServiceProvider;
import com.velbeno.upgrade.impl.UpgradeCheckerImpl;
import com.velbeno.upgrade.impl.UpgradeEnvironment;

public class UpgradeManager {

  private static UpgradeManager instance;

  public static UpgradeManager init(@NonNull ActivityProvider activityProvider) {

    if (instance == null) {
      synchronized (UpgradeManager.class) {
        if (instance == null) {
          instance = new UpgradeManager();
        }
      }
    }

    // Runs on every init call, so a later call replaces the provider even though the instance is
    // reused.
    UpgradeEnvironment.activityProvider = activityProvider;

    return instance;
  }

  public static void setDownloaderFactory(@NonNull DownloaderFactory downloaderFactory) {
    UpgradeEnvironment.downloaderFactory = downloaderFactory;
  }

  public static void setUpgradeService(@NonNull UpgradeServiceProvider upgradeServiceProvider) {
    UpgradeEnvironment.upgradeServiceProvider = upgradeServiceProvider;
  }

  /**
   * volatile lets the double-checked creation in getChecker publish a fully built checker to other
   * threads.
   */
  private static volatile UpgradeChecker checker;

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
