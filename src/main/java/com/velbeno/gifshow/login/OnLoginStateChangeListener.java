package com.velbeno.gifshow.login;

/** Told when the login page switches between phone, email and password input. */
public interface OnLoginStateChangeListener {
    enum LoginStatus {
        PHONE_ACCOUNT_INPUT,
        MAIL_ACCOUNT_INPUT,
        PASSWORD_INPUT
    }

    void onLoginStateChanged(LoginStatus status);
}
