package com.velbeno.gifshow.login.presenter;

import android.view.KeyEvent;
import android.widget.TextView;

/** The keyboard's Go on the password field logs in (see handleImeAction). */
final class PasswordEditorActionListener implements TextView.OnEditorActionListener {
  private final LoginAccountNextPresenter presenter;

  PasswordEditorActionListener(LoginAccountNextPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    return presenter.handleImeAction(actionId);
  }
}
