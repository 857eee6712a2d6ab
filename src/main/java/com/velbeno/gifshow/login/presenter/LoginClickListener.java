/*
 * Sends a tap on the password input's login button to the presenter's doLogin, always with false.
 */
package com.velbeno.gifshow.login.presenter;

import android.view.View;

/** The login button of the password input. */
final class LoginClickListener implements View.OnClickListener {
  private final LoginAccountNextPresenter presenter;

  LoginClickListener(LoginAccountNextPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onClick(View v) {
    presenter.doLogin(false);
  }
}
