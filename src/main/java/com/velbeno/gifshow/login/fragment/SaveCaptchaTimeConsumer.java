/*
 * Stateless singleton consumer, shared through INSTANCE, that calls
 * BindPhoneInputPasswordFragment.saveCaptchaTime() whenever the observed call emits.
 */
package com.velbeno.gifshow.login.fragment;

import io.reactivex.functions.Consumer;

final class SaveCaptchaTimeConsumer implements Consumer {

    static final Consumer INSTANCE = new SaveCaptchaTimeConsumer();

    private SaveCaptchaTimeConsumer() {
    }

    @Override
    public final void accept(Object response) {
        BindPhoneInputPasswordFragment.saveCaptchaTime();
    }
}
