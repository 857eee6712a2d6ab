/*
 * Runs on each token-login response from tokenLogin2 before subscribers see it. It saves the
 * response as the current user, then logs a login success with the token-login event code.
 */
package com.velbeno.gifshow.users.loader;

import com.velbeno.gifshow.activity.LoginUtils;
import com.velbeno.gifshow.model.response.LoginUserResponse;

import io.reactivex.functions.Consumer;

final class TokenLoginSuccessConsumer implements Consumer<LoginUserResponse> {
    private final LoginHelper loginHelper;

    TokenLoginSuccessConsumer(LoginHelper loginHelper) {
        this.loginHelper = loginHelper;
    }

    @Override
    public final void accept(LoginUserResponse loginUserResponse) {
        LoginHelper.saveLoginUser(loginUserResponse);
        LoginUtils.logLoginSuccess(831, 11);
    }
}
