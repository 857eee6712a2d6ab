package com.velbeno.upgrade.impl;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.velbeno.upgrade.UpgradeCallback;
import com.velbeno.upgrade.UpgradeChecker;
import com.velbeno.upgrade.UpgradeCompletion;
import com.velbeno.upgrade.UpgradeConfig;
import com.velbeno.upgrade.model.DialogInfo;
import com.velbeno.upgrade.model.UpgradeInfo;

/**
 * Asks the host's upgrade service whether a newer version is out and, when the answer says so,
 * shows the upgrade dialog over the current activity.
 */
public final class UpgradeCheckerImpl implements UpgradeChecker {

  private final Handler mHandler = new Handler(Looper.getMainLooper());

  @Override
  public final void checkUpgrade(@NonNull final UpgradeInfo upgradeInfo,
      @NonNull final UpgradeConfig upgradeConfig, final UpgradeCompletion completion) {
    UpgradeEnvironment.upgradeServiceProvider.getService()
        .download(new UpgradeResponseCallback(new UpgradeCallback() {
          @Override
          public final void onResult(final DialogInfo info) {
            if (!shouldPrompt(info, upgradeConfig)) {
              return;
            }
            info.forceUpdate |= upgradeConfig.forceUpdate;
            info.useMarket |= upgradeConfig.useMarket;
            mHandler.post(new Runnable() {
              @Override
              public final void run() {
                prompt(upgradeInfo, info, completion);
              }
            });
          }
        }));
  }

  /**
   * Prompts only when the server's answer allows the upgrade and, where the caller gives the
   * app's startup time (a negative one means none), that time has reached the one the answer
   * asks for.
   */
  static boolean shouldPrompt(DialogInfo info, UpgradeConfig config) {
    if (info == null || !info.canUpgrade) {
      return false;
    }
    return config.startupTime < 0 || config.startupTime >= info.startupTime;
  }

  private static void prompt(UpgradeInfo upgradeInfo, DialogInfo info,
      UpgradeCompletion completion) {
    UpgradeController controller = new UpgradeController();
    controller.upgradeInfo = upgradeInfo;
    controller.dialogInfo = info;
    controller.dialog = new UpgradeDialogView();
    controller.downloader = UpgradeEnvironment.downloaderFactory.create();
    controller.completion = completion;
    DismissListener dismissListener = DialogManager.show(controller.new DialogListenerImpl());
    if (dismissListener != null) {
      controller.dismissListener = dismissListener;
      controller.downloading = true;
    }
  }
}
