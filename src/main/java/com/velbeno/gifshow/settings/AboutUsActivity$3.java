/*
 * Stores the log level picked in the config dialog's spinner as soon as a selection is made.
 */
package com.velbeno.gifshow.settings;

import android.view.View;
import android.widget.AdapterView;

import com.velbeno.gifshow.model.config.DiagnosisClientLogLevel;
import com.velbeno.gifshow.util.AppSettings;

/**
 * Part of AboutUsActivity: the config dialog's client log level.
 */
public final class AboutUsActivity$3 implements AdapterView.OnItemSelectedListener {

  final AboutUsActivity this$0;

  AboutUsActivity$3(AboutUsActivity activity) {
    this.this$0 = activity;
  }

  @Override
  public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // The cast holds only while the spinner's adapter lists DiagnosisClientLogLevel values.
    AppSettings.setDiagnosisLogLevel((DiagnosisClientLogLevel) parent.getItemAtPosition(position));
  }

  @Override
  public final void onNothingSelected(AdapterView<?> parent) {
  }
}
