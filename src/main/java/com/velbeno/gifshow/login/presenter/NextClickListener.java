/*
 * Forwards taps on the account input's next button to LoginAccountNextPresenter.onNextClick,
 * passing along the caller context fixed when the listener was built.
 */
package com.velbeno.gifshow.login.presenter;

import android.view.View;

/** The next button of the account input. */
final class NextClickListener implements View.OnClickListener {
  private final LoginAccountNextPresenter presenter;
  private final Object callerContext;

  NextClickListener(LoginAccountNextPresenter presenter, Object callerContext) {
    this.presenter = presenter;
    this.callerContext = callerContext;
  }

  @Override
  public final void onClick(View v) {
    presenter.onNextClick(callerContext);
  }
}
