package com.velbeno.gifshow.settings;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.router.RouteType;
import com.velbeno.router.model.Host;

/**
 * Part of AboutUsActivity: picking a route in the config dialog puts that route's current host in
 * the host field, ready to be edited.
 */
public final class AboutUsActivity$2 implements AdapterView.OnItemSelectedListener {

  final AboutUsActivity this$0;
  private final EditText mHostEdit;

  AboutUsActivity$2(AboutUsActivity activity, EditText hostEdit) {
    this.this$0 = activity;
    this.mHostEdit = hostEdit;
  }

  @Override
  public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    Host host = GifshowApplication.getRouter().getHost((RouteType) parent.getItemAtPosition(position));
    mHostEdit.setText(host == null ? "" : host.mHost);
  }

  @Override
  public final void onNothingSelected(AdapterView<?> parent) {
  }
}
