/*
 * Completes a code login by posting the response to the default EventBus and closing the screen's
 * activity.
 */
package com.velbeno.gifshow.login.fragment;

import com.velbeno.gifshow.login.LoginUserResponseHolder;
import com.velbeno.gifshow.model.response.LoginUserResponse;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

final class LoginSuccessConsumer implements Consumer {
    private final CaptchaLoginFragment captchaFragment;

    LoginSuccessConsumer(CaptchaLoginFragment captchaLoginFragment) {
        this.captchaFragment = captchaLoginFragment;
    }

    @Override
    public final void accept(Object obj) {
        CaptchaLoginFragment captchaLoginFragment = captchaFragment;
        // The cast throws ClassCastException if the stream emits anything other than a
        // LoginUserResponse.
        EventBus.getDefault().post(new LoginUserResponseHolder((LoginUserResponse) obj));
        captchaLoginFragment.getActivity().finish();
    }
}
