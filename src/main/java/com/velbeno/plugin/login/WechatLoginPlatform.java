/*
 * Keeps the WeChat credentials in mPrefs under four keys. save writes all four in one edit, the
 * getters read them back, and logout removes all four. Login starts WeChatSSOActivity for request
 * code 1002. Availability asks the WeChat SDK whether its app is installed. No expiry is stored,
 * so a saved token counts until logout.
 */
package com.velbeno.plugin.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.kwai.android.gzone.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velbeno.gifshow.account.platform.AccountPlatform;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.model.WechatAuthResponse;
import com.velbeno.page.router.ActivityResultCallback;
import com.velbeno.plugin.activity.login.WeChatSSOActivity;

import org.json.JSONObject;

/**
 * WeChat login. WeChatSSOActivity gets a code from WeChat, trades it for a token and the user's
 * profile and saves both here; available only where the WeChat app is installed.
 */
public class WechatLoginPlatform extends AccountPlatform {
    private static final String KEY_TOKEN = "wechat_access_token";
    private static final String KEY_REFRESH_TOKEN = "wechat_refresh_token";
    private static final String KEY_OPEN_ID = "wechat_open_id";
    private static final String KEY_NICKNAME = "wechat_nickname";

    public WechatLoginPlatform(Context context) {
        super(context);
    }

    /**
     * Both arguments must be non-null. A profile without "nickname" stores an empty string through
     * optString. apply updates the in-memory values at once and writes to disk in the background,
     * so isLogined sees the new token right away.
     */
    public void save(WechatAuthResponse auth, JSONObject userInfo) {
        mPrefs.edit().putString(KEY_TOKEN, auth.mAccessToken).putString(KEY_REFRESH_TOKEN, auth.mRefreshToken)
                .putString(KEY_OPEN_ID, auth.mOpenId).putString(KEY_NICKNAME, userInfo.optString("nickname")).apply();
    }

    @Override
    public boolean isLogined() {
        // The refresh token and nickname play no part here. An empty string counts as logged out,
        // the same as a missing key.
        return !TextUtils.isEmpty(getToken()) && !TextUtils.isEmpty(getOpenId());
    }

    @Override
    public void login(Context context, ActivityResultCallback callback) {
        // The context must be a GifshowActivity or the cast throws ClassCastException.
        Intent intent = new Intent(context, WeChatSSOActivity.class);
        ((GifshowActivity) context).startForResult(intent, 1002, callback);
    }

    @Override
    public void logout() {
        mPrefs.edit().remove(KEY_TOKEN).remove(KEY_REFRESH_TOKEN).remove(KEY_OPEN_ID).remove(KEY_NICKNAME).apply();
    }

    @Override
    public String getToken() {
        return mPrefs.getString(KEY_TOKEN, null);
    }

    /**
     * Missing means "", not the null that the token and open id getters return.
     */
    @Override
    public String getRefreshToken() {
        return mPrefs.getString(KEY_REFRESH_TOKEN, "");
    }

    @Override
    public String getName() {
        return "weixin";
    }

    @Override
    public String getDisplayName() {
        return mContext.getString(R.string.wechat);
    }

    @Override
    public int getPlatformId() {
        return R.id.login_platform_id_wechat;
    }

    @Override
    public String getOpenId() {
        return mPrefs.getString(KEY_OPEN_ID, null);
    }

    @Override
    public boolean isAvailable() {
        // A new IWXAPI is built on each call; the true argument asks the SDK to check the app
        // signature.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
        return api.isWXAppInstalled();
    }
}
