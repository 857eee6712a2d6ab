/*
 * Dialog button listener whose onClick has an empty body, so pressing its button runs no code
 * beyond the dialog's own handling.
 */
package com.velbeno.gifshow.login;

import android.content.DialogInterface;

public final class IgnoreClickListener implements DialogInterface.OnClickListener {
  private final CaptchaPrompts.ConfirmCallback callback;

  public IgnoreClickListener(CaptchaPrompts.ConfirmCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
  }
}
