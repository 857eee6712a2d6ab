/*
 * Shows or hides LoginPasswordEditPresenter's password view as the login state changes.
 */
package com.velbeno.gifshow.login.presenter;

import android.view.View;

import com.velbeno.gifshow.login.OnLoginStateChangeListener;

/**
 * The password field shows only while the page asks for the password.
 */
final class PasswordLoginStateListener implements OnLoginStateChangeListener {
  private final LoginPasswordEditPresenter presenter;

  PasswordLoginStateListener(LoginPasswordEditPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onLoginStateChanged(LoginStatus status) {
    if (status == LoginStatus.PASSWORD_INPUT) {
      presenter.mLoginPsdView.setVisibility(View.VISIBLE);
      // Focus moves to the password edit each time this step is entered, so typing goes there
      // without a tap.
      presenter.mLoginPsdEdit.requestFocus();
    } else {
      // Every other state hides the view with GONE, so it takes no layout space.
      presenter.mLoginPsdView.setVisibility(View.GONE);
    }
  }
}
