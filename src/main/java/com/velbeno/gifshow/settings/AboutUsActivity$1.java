package com.velbeno.gifshow.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.dialog.CustomDialog;

/**
 * Part of AboutUsActivity (its first listener): the config dialog's "test link" button. It asks
 * for a ksgz:// path, offering the app's known paths in a spinner, and TestHostClickListener opens
 * what was typed.
 */
public final class AboutUsActivity$1 implements View.OnClickListener {

  final AboutUsActivity this$0;

  AboutUsActivity$1(AboutUsActivity activity) {
    this.this$0 = activity;
  }

  @Override
  public final void onClick(View view) {
    View rootView = LayoutInflater.from(this$0).inflate(R.layout.test_host, null);
    Spinner spinner = (Spinner) rootView.findViewById(R.id.test_host_spinner);
    spinner.setAdapter(new ArrayAdapter<>(this$0, android.R.layout.simple_spinner_item,
        this$0.getResources().getStringArray(R.array.test_host_paths)));
    EditText testHost = (EditText) rootView.findViewById(R.id.test_host);
    spinner.post(new AboutUsEditSpinnerSetup(this$0, spinner, testHost));
    CustomDialog.Builder dialog = new CustomDialog.Builder(this$0);
    dialog.setTitle(R.string.test_host);
    dialog.setView(rootView);
    dialog.setPositiveButton(R.string.ok, new TestHostClickListener(this, rootView));
    dialog.show();
  }
}
