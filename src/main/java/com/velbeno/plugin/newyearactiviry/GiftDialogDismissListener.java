/*
 * Root-view click handler installed by the delayed task on the gift guide dialog; any click on
 * that view dismisses the dialog.
 */
package com.velbeno.plugin.newyearactiviry;

import android.view.View;

final class GiftDialogDismissListener implements View.OnClickListener {
  private final LiveGiftNewYearActivityGuideDialog dialog;

  GiftDialogDismissListener(LiveGiftNewYearActivityGuideDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    this.dialog.dismiss();
  }
}
