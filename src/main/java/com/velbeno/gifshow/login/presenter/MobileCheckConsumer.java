package com.velbeno.gifshow.login.presenter;

import com.velbeno.gifshow.model.response.LoginCheckResponse;

import io.reactivex.functions.Consumer;

/**
 * The phone check's answer: a number with an account goes on to its password; a new number logs
 * in (and signs up) by a texted code.
 */
final class MobileCheckConsumer implements Consumer<LoginCheckResponse> {
  private final LoginAccountNextPresenter presenter;
  private final Object callerContext;

  MobileCheckConsumer(LoginAccountNextPresenter presenter, Object callerContext) {
    this.presenter = presenter;
    this.callerContext = callerContext;
  }

  @Override
  public final void accept(LoginCheckResponse response) {
    if (response.mCanLogin) {
      presenter.showPasswordInput(callerContext);
    } else {
      LoginAccountNextPresenter.invokeCaptchaLogin(new LoginAccountNextPresenterCallback(presenter));
    }
  }
}
