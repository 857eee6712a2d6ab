/*
 * Task posted 800 ms after the plain guide dialog is built; it gives the dialog's root view a
 * click listener that dismisses the dialog.
 */
package com.velbeno.plugin.newyearactiviry;

final class NewYearDialogClickRunnable implements Runnable {
  private final LiveNewYearActivityGuideDialog dialog;

  NewYearDialogClickRunnable(LiveNewYearActivityGuideDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void run() {
    this.dialog.mRootView.setOnClickListener(new NewYearDialogDismissListener(this.dialog));
  }
}
