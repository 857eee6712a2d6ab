/*
 * Runs in doOnNext on each successful third-party login response. It adds the platform to the
 * recent items and saves the user. In a second edit it records whether the account is new to this
 * platform, then logs a login success.
 */
package com.velbeno.gifshow.users.loader;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.LoginUtils;
import com.velbeno.gifshow.model.response.LoginUserResponse;
import com.velbeno.gifshow.util.AppSettings;

import io.reactivex.functions.Consumer;

final class ThirdPartyLoginSuccessConsumer implements Consumer<LoginUserResponse> {
    private final LoginHelper loginHelper;
    private final String platform;

    ThirdPartyLoginSuccessConsumer(LoginHelper loginHelper, String platform) {
        this.loginHelper = loginHelper;
        this.platform = platform;
    }

    @Override
    public final void accept(LoginUserResponse loginUserResponse) {
        String platform = this.platform;
        AppSettings.addRecentItem(platform);
        LoginHelper.saveLoginUser(loginUserResponse);
        GifshowApplication.currentUser.startEdit().setIsNewThirdPartyPlatformUser(loginUserResponse.mIsNewThirdPlatformUser).commitChanges();
        LoginUtils.logLoginSuccess(38, 11);
    }
}
