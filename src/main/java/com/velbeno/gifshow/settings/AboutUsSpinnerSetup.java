/*
 * Runnable that attaches a fresh AboutUsActivity$3 item-selection listener to the held spinner
 * only when the task runs, not at construction.
 */
package com.velbeno.gifshow.settings;

import android.widget.Spinner;

final class AboutUsSpinnerSetup implements Runnable {
  private final AboutUsActivity activity;
  private final Spinner spinner;

  AboutUsSpinnerSetup(AboutUsActivity activity, Spinner spinner) {
    this.activity = activity;
    this.spinner = spinner;
  }

  @Override
  public final void run() {
    AboutUsActivity activity = this.activity;
    Spinner spin = this.spinner;
    spin.setOnItemSelectedListener(new AboutUsActivity$3(activity));
  }
}
