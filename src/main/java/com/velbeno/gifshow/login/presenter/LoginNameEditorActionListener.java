/*
 * Runs the presenter's next step, with the caller context it was built with, when the keyboard's
 * Go or Next is pressed on the account field.
 */
package com.velbeno.gifshow.login.presenter;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The keyboard's Go/Next on the account field acts like the next button while it shows. */
final class LoginNameEditorActionListener implements TextView.OnEditorActionListener {
  private final LoginAccountNextPresenter presenter;
  private final Object callerContext;

  LoginNameEditorActionListener(LoginAccountNextPresenter presenter, Object callerContext) {
    this.presenter = presenter;
    this.callerContext = callerContext;
  }

  @Override
  public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // Any other action, or a next button that is hidden or disabled, does nothing.
    if ((actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NEXT)
        && presenter.mNextView.getVisibility() == View.VISIBLE && presenter.mNextView.isEnabled()) {
      presenter.onNextClick(callerContext);
    }
    // Returning false leaves the action unconsumed, so the field's default handling still runs,
    // even after onNextClick.
    return false;
  }
}
