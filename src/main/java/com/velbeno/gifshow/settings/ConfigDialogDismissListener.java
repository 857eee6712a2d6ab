/*
 * Closes the AboutUsActivity when the watched dialog is dismissed, but only if the activity was
 * launched with open_config_dialog set to true. A null intent or a missing extra leaves the
 * activity open.
 */
package com.velbeno.gifshow.settings;

import android.content.DialogInterface;
import android.content.Intent;

final class ConfigDialogDismissListener implements DialogInterface.OnDismissListener {
  private final AboutUsActivity activity;

  ConfigDialogDismissListener(AboutUsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    final AboutUsActivity activity = this.activity;
    Intent intent = activity.getIntent();
    if ((intent != null) && intent.getBooleanExtra("open_config_dialog", false)) {
      activity.finish();
    }
  }
}
