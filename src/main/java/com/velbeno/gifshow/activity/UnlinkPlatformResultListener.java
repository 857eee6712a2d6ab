/*
 * Handles the result of the phone verification before an unlink. On request code 4 with RESULT_OK,
 * it reads the mobile code and calls the unbind API for the platform of the clicked row.
 * UnbindSuccessCallback and UnbindErrorCallback handle the outcome.
 */
package com.velbeno.gifshow.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.page.router.ActivityResultCallback;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.StringUtils;

/**
 * 解绑时验证手机后收到结果的监听器
 */
final class UnlinkPlatformResultListener implements ActivityResultCallback {
    private final AccountSecurityActivity activity;
    private final View view;
    private final String pageSource;

    UnlinkPlatformResultListener(
            AccountSecurityActivity activity, View view, String pageSource) {
        this.activity = activity;
        this.view = view;
        this.pageSource = pageSource;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        AccountSecurityActivity activity = this.activity;
        View view = this.view;
        String pageSource = this.pageSource;

        if (requestCode == 4
                && resultCode == Activity.RESULT_OK) {
            // An OK result must come with an intent; if the code is empty or missing, this stops
            // without sending a request.
            String code = data.getStringExtra("mobile_code");
            if (StringUtils.isEmpty(code)) {
                return;
            }
            // The platform is chosen again from the view id, the same way UnbindSuccessCallback
            // picks which row to reset.
            String platform = R.id.qq_nick_name == view.getId() ? "qq2.0" : "weixin";
            GifshowApplication.getApiService()
                    .unBindPlatform(platform, code, 78)
                    .map(new ResponseMapper<>())
                    .subscribe(
                            new UnbindSuccessCallback(activity, pageSource, view),
                            new UnbindErrorCallback(activity, pageSource)
                    );
        }
    }
}
