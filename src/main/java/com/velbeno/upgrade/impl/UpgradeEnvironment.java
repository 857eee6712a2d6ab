package com.velbeno.upgrade.impl;

import com.velbeno.upgrade.ActivityProvider;
import com.velbeno.upgrade.download.DownloaderFactory;
import com.velbeno.upgrade.download.UpgradeServiceProvider;

/**
 * What the host app hands to the upgrade SDK through UpgradeManager: where the current activity
 * comes from, how downloads start and which service answers the upgrade check.
 */
public final class UpgradeEnvironment {

  public static ActivityProvider activityProvider;
  public static DownloaderFactory downloaderFactory;
  public static UpgradeServiceProvider upgradeServiceProvider;

  private UpgradeEnvironment() {
  }
}
