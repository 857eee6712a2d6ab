/*
 * Passes the mobile-check outcome back to the presenter. One branch shows the password field. The
 * other opens the captcha login screen with the entered phone, the source details and the country
 * data. It reads the presenter's package-visible fields directly, so setupListeners must have set
 * them before either method runs.
 */
package com.velbeno.gifshow.login.presenter;

import android.content.Intent;

import com.velbeno.gifshow.login.MobileCheckCallback;
import com.velbeno.gifshow.login.activity.CaptchaCodeLoginActivity;

final class LoginAccountNextPresenterCallback implements MobileCheckCallback {
  final LoginAccountNextPresenter presenter;

  LoginAccountNextPresenterCallback(LoginAccountNextPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void startCaptchaLogin() {
    // The "verification" show event is logged only when a host activity exists and has a focused
    // view.
    if (presenter.hostActivity != null && presenter.hostActivity.getCurrentFocus() != null) {
      presenter.hostActivity.getCurrentFocus();
      presenter.loginLogger.logShow("verification", 0);
    }
    Intent intent = new Intent(presenter.getContext(), CaptchaCodeLoginActivity.class);
    intent.putExtra("ACCOUNT", presenter.loginParams.mLoginPhoneAccount);
    intent.putExtra("SOURCE_PHOTO", presenter.loginParams.mSourcePhoto);
    intent.putExtra("SOURCE_USER", presenter.loginParams.mSourceUser);
    intent.putExtra("SOURCE_PRE_INFO", presenter.loginParams.mSourcePrePhoto);
    intent.putExtra("SOURCE_LOGIN", presenter.loginParams.mLoginSource);
    intent.putExtra("COUNTRY_CODE", presenter.loginParams.mCountryCode);
    intent.putExtra("COUNTRY_NAME", presenter.loginParams.mCountryName);
    intent.putExtra("COUNTRY_FLAG", presenter.loginParams.mCountryFlagName);
    // Started for a result with request code 5 from the presenter's activity, so that activity's
    // result handling receives the captcha screen's outcome.
    presenter.getActivity().startActivityForResult(intent, 5);
  }

  @Override
  public void showPassword() {
    presenter.showPassword();
  }
}
