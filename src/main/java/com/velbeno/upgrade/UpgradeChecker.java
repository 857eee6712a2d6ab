package com.velbeno.upgrade;

import android.support.annotation.a;

import com.velbeno.upgrade.model.UpgradeInfo;

public interface UpgradeChecker {

  void checkUpgrade(@a UpgradeInfo upgradeInfo, @a UpgradeConfig upgradeConfig,
      UpgradeCompletion completion);

}
