/*
 * Consumes the login response for a LoginAccountNextPresenter: it dismisses the progress dialog it
 * was built with, passes the response to LoginHelper.onLoginSuccess, and then closes the
 * presenter's activity.
 */
package com.velbeno.gifshow.login.presenter;

import android.app.Activity;

import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.model.response.LoginUserResponse;
import com.velbeno.gifshow.users.loader.LoginHelper;

import io.reactivex.functions.Consumer;

/** A password login went through: the app's after-login work runs and the page closes with RESULT_OK. */
final class LoginSuccessConsumer implements Consumer<LoginUserResponse> {
  private final LoginAccountNextPresenter presenter;
  private final ProgressFragment progressFragment;

  LoginSuccessConsumer(LoginAccountNextPresenter presenter, ProgressFragment progressFragment) {
    this.presenter = presenter;
    this.progressFragment = progressFragment;
  }

  @Override
  public final void accept(LoginUserResponse response) {
    // The dialog is dismissed first, so it is gone even when no activity is left to finish.
    progressFragment.dismiss();
    LoginHelper.onLoginSuccess(response);
    // The presenter may have lost its activity by the time the response arrives; the login is
    // still recorded then, but no result is set.
    if (presenter.getActivity() != null) {
      presenter.getActivity().setResult(Activity.RESULT_OK);
      presenter.getActivity().finish();
    }
  }
}
