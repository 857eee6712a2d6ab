package com.velbeno.gifshow.users.loader;

import com.velbeno.gifshow.model.response.LoginUserResponse;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.security.KeyPair;

/**
 * Once the key pair is known, logs in with the phone number and its password; the answer is kept
 * as the current user.
 */
public final class PhoneLoginFunction implements Function<KeyPair, ObservableSource<LoginUserResponse>> {
    private final LoginHelper loginHelper;
    private final String countryCode;
    private final String account;
    private final boolean captchaLogin;
    private final String password;

    public PhoneLoginFunction(LoginHelper loginHelper, String countryCode, String account, boolean captchaLogin, String password) {
        this.loginHelper = loginHelper;
        this.countryCode = countryCode;
        this.account = account;
        this.captchaLogin = captchaLogin;
        this.password = password;
    }

    @Override
    public final ObservableSource<LoginUserResponse> apply(KeyPair keyPair) {
        return loginHelper.phoneLogin2(countryCode, account, password);
    }
}
