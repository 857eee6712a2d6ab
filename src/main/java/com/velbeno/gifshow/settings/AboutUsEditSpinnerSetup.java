/*
 * Deferred task that installs an AboutUsActivity$4 selection listener on the spinner when run. The
 * listener is built with both the activity and the edit text, so a selection can reach that text
 * field.
 */
package com.velbeno.gifshow.settings;

import android.widget.EditText;
import android.widget.Spinner;

final class AboutUsEditSpinnerSetup implements Runnable {
  private final AboutUsActivity activity;
  private final Spinner spinner;
  private final EditText editText;

  AboutUsEditSpinnerSetup(AboutUsActivity activity, Spinner spinner, EditText editText) {
    this.activity = activity;
    this.spinner = spinner;
    this.editText = editText;
  }

  @Override
  public final void run() {
    AboutUsActivity activity = this.activity;
    Spinner spin = this.spinner;
    EditText editText = this.editText;
    spin.setOnItemSelectedListener(new AboutUsActivity$4(activity, editText));
  }
}
