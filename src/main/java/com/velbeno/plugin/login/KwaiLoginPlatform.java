/*
 * Login starts KwaiTokenActivity for a result under request code 1003. The other overrides return
 * fixed values: an empty token and open id, the name "kwai", a display name and id taken from
 * resources, and availability that is always true.
 */
package com.velbeno.plugin.login;

import android.content.Context;
import android.content.Intent;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.account.platform.AccountPlatform;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.page.router.ActivityResultCallback;
import com.velbeno.plugin.activity.login.KwaiTokenActivity;

/**
 * Login through the partner app's authorization screen. KwaiTokenActivity saves the account itself,
 * so this platform keeps no token and never counts as logged in.
 */
public class KwaiLoginPlatform extends AccountPlatform {

    public KwaiLoginPlatform(Context context) {
        super(context);
    }

    @Override
    public boolean isLogined() {
        return false;
    }

    @Override
    public void login(Context context, ActivityResultCallback callback) {
        // The context must be a GifshowActivity or the cast throws ClassCastException; the
        // callback receives that activity's result.
        Intent intent = new Intent(context, KwaiTokenActivity.class);
        ((GifshowActivity) context).startForResult(intent, 1003, callback);
    }

    /**
     * Left empty because this class stores nothing that could be cleared.
     */
    @Override
    public void logout() {
    }

    @Override
    public String getToken() {
        return "";
    }

    @Override
    public String getName() {
        return "kwai";
    }

    @Override
    public String getDisplayName() {
        return mContext.getString(R.string.kwai_login);
    }

    @Override
    public int getPlatformId() {
        return R.id.login_platform_id_kwai;
    }

    @Override
    public String getOpenId() {
        return "";
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
