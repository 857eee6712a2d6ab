/*
 * Runs on each reset-password response before subscribers see it. It saves the response as the
 * current user through saveLoginUser, then logs a login success with the reset-password event
 * code.
 */
package com.velbeno.gifshow.users.loader;

import com.velbeno.gifshow.activity.LoginUtils;
import com.velbeno.gifshow.model.response.LoginUserResponse;

import io.reactivex.functions.Consumer;

final class ResetPasswordSuccessConsumer implements Consumer<LoginUserResponse> {
    private final LoginHelper loginHelper;

    ResetPasswordSuccessConsumer(LoginHelper loginHelper) {
        this.loginHelper = loginHelper;
    }

    @Override
    public final void accept(LoginUserResponse loginUserResponse) {
        LoginHelper.saveLoginUser(loginUserResponse);
        LoginUtils.logLoginSuccess(829, 11);
    }
}
