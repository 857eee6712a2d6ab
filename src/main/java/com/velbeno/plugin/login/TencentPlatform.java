package com.velbeno.plugin.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.kwai.android.gzone.R;
import com.tencent.tauth.Tencent;
import com.velbeno.gifshow.account.platform.AccountPlatform;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.page.router.ActivityResultCallback;
import com.velbeno.plugin.activity.login.QQSSOActivity;
import com.velbeno.plugin.share.TencentShare;

/**
 * QQ login. The token, open id and expiry that QQSSOActivity receives are kept in the platform
 * preferences; the platform counts as logged in while the token is there and not expired.
 */
public class TencentPlatform extends AccountPlatform {
    private static final String KEY_TOKEN = "qq_access_token";
    private static final String KEY_OPEN_ID = "qq_open_id";
    private static final String KEY_EXPIRES_AT = "qq_expires_at";
    // The lowest QQ version code whose login screen answers with key_response.
    private static final int MIN_QQ_VERSION_CODE = 138;

    private final Tencent mTencent;

    public TencentPlatform(Context context) {
        super(context);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
    }

    /** QQ is installed and new enough to answer the SSO intent. */
    public static boolean checkQQVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(TencentShare.QQ_PACKAGE_NAME, 0);
            return info != null && info.versionCode >= MIN_QQ_VERSION_CODE;
        } catch (Exception e) {
            return false;
        }
    }

    public Intent getSSOIntent(int requestCode) {
        Intent intent = new Intent();
        intent.setClassName(TencentShare.QQ_PACKAGE_NAME, "com.tencent.open.agent.AgentActivity");
        intent.putExtra("client_id", mTencent.getAppId());
        intent.putExtra("scope", "get_simple_userinfo");
        intent.putExtra("request_code", requestCode);
        return intent;
    }

    /** expire is the lifetime in seconds as QQ sent it. */
    public void save(String token, String openId, String expire) {
        long seconds;
        try {
            seconds = Long.parseLong(expire);
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        mPrefs.edit().putString(KEY_TOKEN, token).putString(KEY_OPEN_ID, openId)
                .putLong(KEY_EXPIRES_AT, System.currentTimeMillis() + seconds * 1000).apply();
        mTencent.setAccessToken(token, expire);
        mTencent.setOpenId(openId);
    }

    /** Runs off the main thread once QQ answered: the SDK session takes the saved token. */
    public void onAuthFinished() {
        long left = (mPrefs.getLong(KEY_EXPIRES_AT, 0) - System.currentTimeMillis()) / 1000;
        mTencent.setAccessToken(getToken(), String.valueOf(left));
        mTencent.setOpenId(getOpenId());
    }

    @Override
    public boolean isLogined() {
        return !TextUtils.isEmpty(getToken()) && !TextUtils.isEmpty(getOpenId())
                && mPrefs.getLong(KEY_EXPIRES_AT, 0) > System.currentTimeMillis();
    }

    @Override
    public void login(Context context, ActivityResultCallback callback) {
        Intent intent = new Intent(context, QQSSOActivity.class);
        ((GifshowActivity) context).startForResult(intent, 1001, callback);
    }

    @Override
    public void logout() {
        mPrefs.edit().remove(KEY_TOKEN).remove(KEY_OPEN_ID).remove(KEY_EXPIRES_AT).apply();
        mTencent.logout(mContext);
    }

    @Override
    public String getToken() {
        return mPrefs.getString(KEY_TOKEN, null);
    }

    @Override
    public String getName() {
        return "qq2.0";
    }

    @Override
    public String getDisplayName() {
        return mContext.getString(R.string.qq);
    }

    @Override
    public int getPlatformId() {
        return R.id.login_platform_id_tencent;
    }

    @Override
    public String getOpenId() {
        return mPrefs.getString(KEY_OPEN_ID, null);
    }

    /** Always true: without QQ the login falls back to web auth. */
    @Override
    public boolean isAvailable() {
        return true;
    }
}
