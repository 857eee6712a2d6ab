/*
 * Shared, stateless click listener that starts a relogin when a relabelled retry button is tapped.
 */
package com.velbeno.gifshow.util;

import android.view.View;

final class ReloginClickListener implements View.OnClickListener {

  static final View.OnClickListener INSTANCE = new ReloginClickListener();

  private ReloginClickListener() {
  }

  @Override
  public final void onClick(View v) {
    ExceptionHandler.reloginFromClick();
  }
}
