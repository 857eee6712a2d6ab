package com.velbeno.gifshow.login.presenter;

import android.view.View;

/**
 * The login page's close button: the page is closed through the presenter, which logs it first.
 */
final class ActionBarCloseListener implements View.OnClickListener {
  private final LoginActionBarPresenter presenter;
  private final Object callerContext;

  ActionBarCloseListener(LoginActionBarPresenter presenter, Object callerContext) {
    this.presenter = presenter;
    this.callerContext = callerContext;
  }

  @Override
  public final void onClick(View v) {
    presenter.onCancel(callerContext);
  }
}
