package com.velbeno.gifshow.settings;

import android.view.View;
import android.widget.AdapterView;

import com.velbeno.gifshow.util.AppSettings;

/**
 * Part of AboutUsActivity: the home type ("home_type", read by AppSettings.getHomeType); the
 * spinner lists the types from 0.
 */
public final class AboutUsActivity$5 implements AdapterView.OnItemSelectedListener {

  final AboutUsActivity this$0;

  AboutUsActivity$5(AboutUsActivity activity) {
    this.this$0 = activity;
  }

  @Override
  public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    AppSettings.getPreferences().edit().putInt("home_type", position).apply();
  }

  @Override
  public final void onNothingSelected(AdapterView<?> parent) {
  }
}
