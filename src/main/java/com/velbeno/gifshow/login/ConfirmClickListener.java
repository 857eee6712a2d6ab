/*
 * Dialog button listener that forwards every click to the given ConfirmCallback, whatever dialog
 * or button raised it; the callback must be non-null or onClick throws.
 */
package com.velbeno.gifshow.login;

import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
  private final CaptchaPrompts.ConfirmCallback callback;

  public ConfirmClickListener(CaptchaPrompts.ConfirmCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    callback.onConfirm();
  }
}
