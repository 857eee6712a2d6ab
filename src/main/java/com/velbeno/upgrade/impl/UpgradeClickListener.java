/*
 * Handles taps on the upgrade button. Before the APK is ready it asks the listener to confirm,
 * which starts a download. Once readyToInstall is set, it asks the listener to install.
 */
package com.velbeno.upgrade.impl;

import android.view.View;

import com.velbeno.upgrade.UpgradeDialog.DialogListener;

final class UpgradeClickListener implements View.OnClickListener {

  private final UpgradeDialogView dialogView;

  UpgradeClickListener(UpgradeDialogView dialogView) {
    this.dialogView = dialogView;
  }

  @Override
  public final void onClick(View v) {
    DialogListener listener;
    if (!dialogView.readyToInstall) {
      listener = dialogView.listener;
      listener.onConfirm();

      // A forced update keeps the dialog open, so the view subscribes to progress and replaces the
      // button with the progress bar.
      if (dialogView.dialogInfo.forceUpdate) {
        listener = dialogView.listener;
        listener.addProgressListener(dialogView);
        dialogView.upgradeButton.setVisibility(View.INVISIBLE);
        dialogView.progressContainer.setVisibility(View.VISIBLE);
      }
    } else {
      listener = dialogView.listener;
      listener.onInstall();
    }

  }


}
