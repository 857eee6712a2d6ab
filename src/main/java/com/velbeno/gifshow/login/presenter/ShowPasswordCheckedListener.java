package com.velbeno.gifshow.login.presenter;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

/**
 * The "show password" switch: on shows the typed password in clear, off masks it; the cursor stays
 * at the end.
 */
final class ShowPasswordCheckedListener implements CompoundButton.OnCheckedChangeListener {
  private final LoginPasswordEditPresenter presenter;

  ShowPasswordCheckedListener(LoginPasswordEditPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
    presenter.mLoginPsdEdit.setTransformationMethod(isChecked
        ? HideReturnsTransformationMethod.getInstance()
        : PasswordTransformationMethod.getInstance());
    presenter.mLoginPsdEdit.setSelection(presenter.mLoginPsdEdit.getText().length());
  }
}
