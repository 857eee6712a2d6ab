/*
 * Task posted 800 ms after the gift guide dialog is built; only when it runs does a tap on the
 * dialog's root view get a handler that dismisses it.
 */
package com.velbeno.plugin.newyearactiviry;

final class GiftDialogClickRunnable implements Runnable {
  private final LiveGiftNewYearActivityGuideDialog dialog;

  GiftDialogClickRunnable(LiveGiftNewYearActivityGuideDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void run() {
    this.dialog.mRootView.setOnClickListener(new GiftDialogDismissListener(this.dialog));
  }
}
