package com.velbeno.gifshow.users.loader;

import com.velbeno.gifshow.model.response.LoginUserResponse;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.security.KeyPair;

/**
 * Once the key pair is known, sends the password reset (the texted code and the new password); the
 * answer logs the user in.
 */
public final class ResetPasswordLoginFunction implements Function<KeyPair, ObservableSource<LoginUserResponse>> {
    private final LoginHelper loginHelper;
    private final String code;
    private final String password;

    public ResetPasswordLoginFunction(LoginHelper loginHelper, String code, String password) {
        this.loginHelper = loginHelper;
        this.code = code;
        this.password = password;
    }

    @Override
    public final ObservableSource<LoginUserResponse> apply(KeyPair keyPair) {
        return loginHelper.resetPassword2(code, password);
    }
}
