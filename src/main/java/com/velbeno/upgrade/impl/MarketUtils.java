package com.velbeno.upgrade.impl;

import android.content.Intent;
import android.net.Uri;

/**
 * App store look-ups for the upgrade dialog.
 */
final class MarketUtils {

  private MarketUtils() {
  }

  /**
   * True when an installed app store can open the details page of the given package.
   */
  static boolean isInstalled(String packageName) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
    return intent.resolveActivity(
        UpgradeEnvironment.activityProvider.getApplication().getPackageManager()) != null;
  }
}
