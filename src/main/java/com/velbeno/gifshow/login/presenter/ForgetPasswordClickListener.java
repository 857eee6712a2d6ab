package com.velbeno.gifshow.login.presenter;

import android.view.View;

/**
 * "Forgot password" / "Trouble logging in?": opens the password recovery page.
 */
final class ForgetPasswordClickListener implements View.OnClickListener {
  private final LoginAccountAppealPresenter presenter;

  ForgetPasswordClickListener(LoginAccountAppealPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onClick(View v) {
    presenter.goToRetrievePassword();
  }
}
