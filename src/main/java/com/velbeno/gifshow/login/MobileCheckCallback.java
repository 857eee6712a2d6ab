package com.velbeno.gifshow.login;

/** What the phone check decides: the number has a password (ask for it) or log in by code. */
public interface MobileCheckCallback {
    void showPassword();

    void startCaptchaLogin();
}
