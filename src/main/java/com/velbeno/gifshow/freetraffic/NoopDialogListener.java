/*
 * Shared click listener that does nothing; it is used as the continue button of the free-traffic
 * warning, so that button takes no extra action.
 */
package com.velbeno.gifshow.freetraffic;

import android.content.DialogInterface;

final class NoopDialogListener implements DialogInterface.OnClickListener {
  static final DialogInterface.OnClickListener instance = new NoopDialogListener();

  private NoopDialogListener() {
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
  }
}
