package com.velbeno.gifshow.util;

import android.text.TextUtils;

import com.velbeno.gifshow.GifshowApplication;

import io.reactivex.internal.functions.Functions;

/**
 * After a QQ login, hands the QQ token to the server so that it can find the user's QQ friends;
 * a failure is ignored (the login stands either way).
 */
public final class QqFriendsSyncHelper {

    private QqFriendsSyncHelper() {
    }

    public static void syncQqFriends(String accessToken, String openId) {
        if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(openId)) {
            return;
        }
        GifshowApplication.getHttpsService().uploadQQFriends("", openId, accessToken)
                .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
    }
}
