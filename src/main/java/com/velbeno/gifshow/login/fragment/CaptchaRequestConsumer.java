/*
 * Handles a successful captcha request for BindPhoneInputPasswordFragment: it disables the captcha
 * tip view, then starts the fragment's countdown.
 */
package com.velbeno.gifshow.login.fragment;

import io.reactivex.functions.Consumer;

final class CaptchaRequestConsumer implements Consumer {

    private final BindPhoneInputPasswordFragment fragment;

    CaptchaRequestConsumer(BindPhoneInputPasswordFragment bindPhoneInputPasswordFragment) {
        this.fragment = bindPhoneInputPasswordFragment;
    }

    @Override
    public final void accept(Object response) {
        BindPhoneInputPasswordFragment fragment = this.fragment;
        fragment.mCaptchaTipView.setEnabled(false);
        fragment.startCountDown();
    }
}
