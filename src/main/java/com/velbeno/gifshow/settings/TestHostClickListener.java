package com.velbeno.gifshow.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.kwai.android.gzone.R;

final class TestHostClickListener implements DialogInterface.OnClickListener {
  private final AboutUsActivity$1 activity;
  private final View rootView;

  TestHostClickListener(AboutUsActivity$1 activity, View rootView) {
    this.activity = activity;
    this.rootView = rootView;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    AboutUsActivity$1 activity = this.activity;
    EditText testHost = (EditText) rootView.findViewById(R.id.test_host);
    String text = testHost.getText().toString();
    final Intent intent = new Intent("android.intent.action.VIEW").setData(Uri.parse("ksgz://" + text));
    // startActivity throws ActivityNotFoundException if nothing handles the URI.
    activity.this$0.startActivity(intent);
  }
}
