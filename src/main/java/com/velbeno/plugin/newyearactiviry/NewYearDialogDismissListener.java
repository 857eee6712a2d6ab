/*
 * Root-view click handler for the plain guide dialog; any tap dismisses the dialog, and the
 * dismiss in turn clears the static shown flag.
 */
package com.velbeno.plugin.newyearactiviry;

import android.view.View;

final class NewYearDialogDismissListener implements View.OnClickListener {
  private final LiveNewYearActivityGuideDialog dialog;

  NewYearDialogDismissListener(LiveNewYearActivityGuideDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    this.dialog.dismiss();
  }
}
