package com.velbeno.gifshow.login.presenter;

import android.view.View;

/**
 * A tap anywhere on the "show password" row flips its switch.
 */
final class ShowPasswordClickListener implements View.OnClickListener {
  private final LoginPasswordEditPresenter presenter;

  ShowPasswordClickListener(LoginPasswordEditPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onClick(View v) {
    presenter.mShowPsdSwitch.toggle();
  }
}
