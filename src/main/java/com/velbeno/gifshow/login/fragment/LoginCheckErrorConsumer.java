package com.velbeno.gifshow.login.fragment;

import com.velbeno.gifshow.util.ExceptionHandler;

import io.reactivex.functions.Consumer;

/**
 * A failed phone check on the phone login page: the error is shown and the page stays.
 */
final class LoginCheckErrorConsumer implements Consumer<Throwable> {
    private final LoginWithPhoneFragment fragment;

    LoginCheckErrorConsumer(LoginWithPhoneFragment loginWithPhoneFragment) {
        this.fragment = loginWithPhoneFragment;
    }

    @Override
    public final void accept(Throwable throwable) {
        ExceptionHandler.handleException(fragment.getContext(), throwable);
    }
}
