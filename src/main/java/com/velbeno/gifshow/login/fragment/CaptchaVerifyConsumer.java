/*
 * When the observed call succeeds, tells BindPhoneInputPasswordFragment through onBindSuccess();
 * the emitted response is ignored.
 */
package com.velbeno.gifshow.login.fragment;

import io.reactivex.functions.Consumer;

final class CaptchaVerifyConsumer implements Consumer {

    private final BindPhoneInputPasswordFragment fragment;

    CaptchaVerifyConsumer(BindPhoneInputPasswordFragment bindPhoneInputPasswordFragment) {
        this.fragment = bindPhoneInputPasswordFragment;
    }

    @Override
    public final void accept(Object response) {
        fragment.onBindSuccess();
    }
}
