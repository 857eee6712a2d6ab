package com.velbeno.gifshow.login.presenter;

import android.view.View;

import com.velbeno.gifshow.login.OnLoginStateChangeListener;

/**
 * Back at the account input (phone or mail), the next button replaces the login button again.
 */
final class AccountNextLoginStateListener implements OnLoginStateChangeListener {
  private final LoginAccountNextPresenter presenter;

  AccountNextLoginStateListener(LoginAccountNextPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onLoginStateChanged(LoginStatus status) {
    if (status != LoginStatus.PASSWORD_INPUT) {
      presenter.mNextView.setVisibility(View.VISIBLE);
      presenter.mLoginView.setVisibility(View.GONE);
    }
  }
}
