package com.velbeno.gifshow.login.presenter;

import android.view.View;

import com.velbeno.gifshow.login.OnLoginStateChangeListener;

/**
 * The account field follows the login input: hidden while the password is asked for, shown again
 * in the phone or mail form otherwise.
 */
final class LoginStateListener implements OnLoginStateChangeListener {
    private final LoginAccountEditPresenter presenter;

    LoginStateListener(LoginAccountEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onLoginStateChanged(LoginStatus status) {
        if (status == LoginStatus.PASSWORD_INPUT) {
            presenter.mLoginNameLayout.setVisibility(View.GONE);
        } else {
            presenter.mLoginNameLayout.setVisibility(View.VISIBLE);
            presenter.updateInputMode();
        }
    }
}
