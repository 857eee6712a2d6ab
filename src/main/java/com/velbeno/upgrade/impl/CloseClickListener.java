/*
 * Click handler for the close button; it forwards the tap to the dialog's DialogListener as
 * onCancel.
 */
package com.velbeno.upgrade.impl;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

  private final UpgradeDialogView dialogView;

  CloseClickListener(UpgradeDialogView dialogView) {
    this.dialogView = dialogView;
  }

  @Override
  public final void onClick(View v) {
    dialogView.listener.onCancel();
  }
}
