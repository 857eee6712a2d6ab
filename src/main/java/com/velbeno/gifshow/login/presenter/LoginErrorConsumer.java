/*
 * Error handler for the password login request: it dismisses the progress dialog it was given,
 * then reports the error with the presenter's context.
 */
package com.velbeno.gifshow.login.presenter;

import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.util.ExceptionHandler;

import io.reactivex.functions.Consumer;

/** A failed password login: the progress closes and the error is shown. */
final class LoginErrorConsumer implements Consumer<Throwable> {
  private final LoginAccountNextPresenter presenter;
  private final ProgressFragment progressFragment;

  LoginErrorConsumer(LoginAccountNextPresenter presenter, ProgressFragment progressFragment) {
    this.presenter = presenter;
    this.progressFragment = progressFragment;
  }

  @Override
  public final void accept(Throwable throwable) {
    // The progress dialog is dismissed first, so none is left open behind the error.
    progressFragment.dismiss();
    ExceptionHandler.handleException(presenter.getContext(), throwable);
  }
}
