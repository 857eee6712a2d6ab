/*
 * Handles the result of a third-party platform's authorization screen. On RESULT_OK with a
 * logged-in account, it sends the account's name, token and open id to the bind API. The outcome
 * goes to BindPlatformSuccessCallback or BindPlatformErrorCallback. On any other result, it shows
 * the message of a serialized exception as a toast if the intent carries one.
 */
package com.velbeno.gifshow.activity;

import android.app.Activity;
import android.content.Intent;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.account.platform.AccountPlatform;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.page.router.ActivityResultCallback;
import com.velbeno.retrofit.function.ResponseMapper;

/**
 * 绑定第三方登录平台时收到授权结果回调的监听器
 */
final class PlatformBindResultListener implements ActivityResultCallback {
    private final AccountSecurityActivity activity;
    private final AccountPlatform account;

    PlatformBindResultListener(AccountSecurityActivity activity, AccountPlatform account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        AccountSecurityActivity activity = this.activity;
        AccountPlatform account = this.account;

        if (resultCode == Activity.RESULT_OK) {
            // An OK result while the account is not logged in does nothing.
            if (account.isLogined()) {
                String name = account.getName();
                String token = account.getToken();
                String code = account.getOpenId();
                // The platform name also serves as the page source in both callbacks' logs.
                GifshowApplication.getApiService()
                        .bindPlatform(name, token, code)
                        .map(new ResponseMapper<>())
                        .subscribe(
                                new BindPlatformSuccessCallback(activity, name),
                                new BindPlatformErrorCallback(activity, name)
                        );
            }
        } else {
            // If the intent or the exception extra is missing, the toast is skipped.
            if (data != null && data.getSerializableExtra("exception") != null) {
                Throwable t = (Throwable) data.getSerializableExtra("exception");
                ToastUtil.alert(t.getMessage());
            }
        }
    }
}
