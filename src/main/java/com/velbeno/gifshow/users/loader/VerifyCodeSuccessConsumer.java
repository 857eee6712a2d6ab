/*
 * Shared by verifyCodeLogin2 and phoneLogin2 as their doOnNext step. It saves each response as the
 * current user, then logs a login success with the same event code as third-party logins.
 */
package com.velbeno.gifshow.users.loader;

import com.velbeno.gifshow.activity.LoginUtils;
import com.velbeno.gifshow.model.response.LoginUserResponse;

import io.reactivex.functions.Consumer;

final class VerifyCodeSuccessConsumer implements Consumer<LoginUserResponse> {
    private final LoginHelper loginHelper;

    VerifyCodeSuccessConsumer(LoginHelper loginHelper) {
        this.loginHelper = loginHelper;
    }

    @Override
    public final void accept(LoginUserResponse loginUserResponse) {
        LoginHelper.saveLoginUser(loginUserResponse);
        LoginUtils.logLoginSuccess(38, 11);
    }
}
