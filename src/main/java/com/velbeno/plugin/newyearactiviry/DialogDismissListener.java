/*
 * Stateless dismiss listener, shared through one static instance, that clears the plain guide
 * dialog's static shown flag whenever that dialog closes.
 */
package com.velbeno.plugin.newyearactiviry;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
  static final DialogInterface.OnDismissListener instance = new DialogDismissListener();

  private DialogDismissListener() {
  }

  @Override
  public final void onDismiss(DialogInterface dialogInterface) {
    LiveNewYearActivityGuideDialog.resetShown();
  }
}
