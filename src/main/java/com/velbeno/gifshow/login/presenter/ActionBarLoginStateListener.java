package com.velbeno.gifshow.login.presenter;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.login.LoginParams;
import com.velbeno.gifshow.login.OnLoginStateChangeListener;

/**
 * The action bar follows the login input: while the password is asked for, its left button goes
 * back to the account input (the listeners are told the account state again); otherwise it closes
 * the page.
 */
final class ActionBarLoginStateListener implements OnLoginStateChangeListener {
  private final LoginActionBarPresenter presenter;
  private final Object callerContext;
  private final LoginParams loginParams;

  ActionBarLoginStateListener(LoginActionBarPresenter presenter, Object callerContext, LoginParams loginParams) {
    this.presenter = presenter;
    this.callerContext = callerContext;
    this.loginParams = loginParams;
  }

  @Override
  public final void onLoginStateChanged(LoginStatus status) {
    if (status == LoginStatus.PASSWORD_INPUT) {
      presenter.mActionBar.setup(R.drawable.nav_btn_back_black, -1, null);
      presenter.mActionBar.setLeftClickListener(
          v -> LoginActionBarPresenter.notifyLoginState(callerContext, loginParams));
    } else {
      presenter.mActionBar.setup(R.drawable.nav_btn_close_black, -1, null);
      presenter.mActionBar.setLeftClickListener(new ActionBarCloseListener(presenter, callerContext));
    }
  }
}
