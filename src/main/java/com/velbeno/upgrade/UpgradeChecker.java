/*
 * Starts an upgrade check from request data and config; UpgradeManager.getChecker hands out the
 * shared implementation.
 */
package com.velbeno.upgrade;

import android.support.annotation.NonNull;

import com.velbeno.upgrade.model.UpgradeInfo;

public interface UpgradeChecker {

  void checkUpgrade(@NonNull UpgradeInfo upgradeInfo, @NonNull UpgradeConfig upgradeConfig,
      UpgradeCompletion completion);

}
