/*
 * Handles a successful unlink of a platform: it shows a toast, logs a task event, and resets the
 * clicked row to show its bind button instead of the nickname.
 */
package com.velbeno.gifshow.activity;

import android.view.View;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.util.ToastUtil;

import io.reactivex.functions.Consumer;

/**
 * 解绑第三方登录平台成功的回调
 */
final class UnbindSuccessCallback implements Consumer<Object> {
    private final AccountSecurityActivity activity;
    private final String pageSource;
    /**
     * The clicked view, used only to tell which row was unlinked.
     */
    private final View view;

    UnbindSuccessCallback(
            AccountSecurityActivity activity, String pageSource, View view) {
        this.activity = activity;
        this.pageSource = pageSource;
        this.view = view;
    }

    @Override
    public final void accept(Object response) {
        AccountSecurityActivity activity = this.activity;
        String pageSource = this.pageSource;
        View view = this.view;

        ToastUtil.notify(R.string.unbinde_sucess);
        ClientLogger.logTaskEvent(
                AccountSecurityActivity.buildPlatformLog(pageSource, 1120));
        // Any view whose id is not qq_nick_name is treated as the WeChat row.
        if (R.id.qq_nick_name == view.getId()) {
            // Only visibility changes; the stored platform info and the label text stay as they
            // were.
            activity.mQQNickName.setVisibility(View.GONE);
            activity.mQQBind.setVisibility(View.VISIBLE);
        } else {
            activity.mWechatNickName.setVisibility(View.GONE);
            activity.mWechatBind.setVisibility(View.VISIBLE);
        }
    }
}
