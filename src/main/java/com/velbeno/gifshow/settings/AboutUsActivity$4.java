package com.velbeno.gifshow.settings;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

/**
 * Part of AboutUsActivity: picking one of the known ksgz:// paths in the test-link dialog puts it
 * in the link field.
 */
public final class AboutUsActivity$4 implements AdapterView.OnItemSelectedListener {

  final AboutUsActivity this$0;
  private final EditText mTestHostEdit;

  AboutUsActivity$4(AboutUsActivity activity, EditText testHostEdit) {
    this.this$0 = activity;
    this.mTestHostEdit = testHostEdit;
  }

  @Override
  public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    mTestHostEdit.setText(String.valueOf(parent.getItemAtPosition(position)));
  }

  @Override
  public final void onNothingSelected(AdapterView<?> parent) {
  }
}
