package com.velbeno.gifshow.login.presenter;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.login.OnLoginStateChangeListener;

/**
 * The page title names what the page asks for: the phone number, the email or the password.
 */
final class TitleLoginStateListener implements OnLoginStateChangeListener {
  private final LoginTitlePresenter presenter;

  TitleLoginStateListener(LoginTitlePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onLoginStateChanged(LoginStatus status) {
    if (status == LoginStatus.PASSWORD_INPUT) {
      presenter.mLoginTitleTv.setText(R.string.login_title_password);
    } else if (status == LoginStatus.MAIL_ACCOUNT_INPUT) {
      presenter.mLoginTitleTv.setText(R.string.login_title_mail);
    } else {
      presenter.mLoginTitleTv.setText(R.string.phone_login);
    }
  }
}
