package com.velbeno.gifshow.users.loader;

import com.velbeno.gifshow.model.response.LoginUserResponse;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.security.KeyPair;

/**
 * Once the key pair is known (or known to be missing), sends the third-party login request.
 */
final class ThirdPlatformLoginMapper implements Function<KeyPair, ObservableSource<LoginUserResponse>> {
    private final LoginHelper loginHelper;
    private final String openId;
    private final String platform;
    private final String actRef;
    private final String accessToken;
    private final String refreshToken;
    private final String tokenSecret;

    ThirdPlatformLoginMapper(LoginHelper loginHelper, String openId, String platform, String actRef, String accessToken, String refreshToken, String tokenSecret) {
        this.loginHelper = loginHelper;
        this.openId = openId;
        this.platform = platform;
        this.actRef = actRef;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.tokenSecret = tokenSecret;
    }

    @Override
    public final ObservableSource<LoginUserResponse> apply(KeyPair keyPair) {
        return loginHelper.loginThirdPlatform(openId, platform, actRef, accessToken, refreshToken, tokenSecret);
    }
}
