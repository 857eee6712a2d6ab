package com.velbeno.gifshow.login.presenter;

import com.velbeno.gifshow.util.ExceptionHandler;

import io.reactivex.functions.Consumer;

/** A failed phone check is shown; the page stays at the account input. */
final class MobileCheckErrorConsumer implements Consumer<Throwable> {
  private final LoginAccountNextPresenter presenter;

  MobileCheckErrorConsumer(LoginAccountNextPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void accept(Throwable throwable) {
    ExceptionHandler.handleException(presenter.getContext(), throwable);
  }
}
