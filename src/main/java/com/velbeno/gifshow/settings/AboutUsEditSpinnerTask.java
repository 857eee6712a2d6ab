/*
 * Deferred task that sets an AboutUsActivity$2 selection listener on the spinner when run. The
 * listener is constructed with the activity and the edit text, so spinner selections have access
 * to that field.
 */
package com.velbeno.gifshow.settings;

import android.widget.EditText;
import android.widget.Spinner;

final class AboutUsEditSpinnerTask implements Runnable {
  private final AboutUsActivity activity;
  private final Spinner spinner;
  private final EditText editText;

  AboutUsEditSpinnerTask(AboutUsActivity activity, Spinner spinner, EditText editText) {
    this.activity = activity;
    this.spinner = spinner;
    this.editText = editText;
  }

  @Override
  public final void run() {
    AboutUsActivity activity = this.activity;
    Spinner spinner = this.spinner;
    EditText editText = this.editText;
    spinner.setOnItemSelectedListener(new AboutUsActivity$2(activity, editText));
  }
}
