/*
 * Runs through doAfterNext, so after subscribers have the login response. Only for the "qq2.0"
 * platform does it start a QQ friend sync with the access token and open id of that login; for
 * other platforms it does nothing.
 */
package com.velbeno.gifshow.users.loader;

import com.velbeno.gifshow.model.response.LoginUserResponse;
import com.velbeno.gifshow.util.QqFriendsSyncHelper;

import io.reactivex.functions.Consumer;

final class ThirdPartyStatsConsumer implements Consumer<LoginUserResponse> {
    private final String accessToken;
    private final String openId;
    private final String platform;

    ThirdPartyStatsConsumer(String platform, String accessToken, String openId) {
        this.platform = platform;
        this.accessToken = accessToken;
        this.openId = openId;
    }

    @Override
    public final void accept(LoginUserResponse loginUserResponse) {
        String platform = this.platform;
        String accessToken = this.accessToken;
        String openId = this.openId;
        if ("qq2.0".equals(platform)) {
            QqFriendsSyncHelper.syncQqFriends(accessToken, openId);
        }
    }
}
