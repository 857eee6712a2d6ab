/*
 * Holds the Disposable created alongside a dialog and hands it to
 * AboutUsActivity.onDataDialogDismissed when that dialog is dismissed.
 */
package com.velbeno.gifshow.settings;

import android.content.DialogInterface;

import io.reactivex.disposables.Disposable;

final class DisposeOnDismissListener implements DialogInterface.OnDismissListener {
  private final Disposable disposable;

  DisposeOnDismissListener(Disposable disposable) {
    this.disposable = disposable;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    AboutUsActivity.onDataDialogDismissed(this.disposable);
  }
}
