/*
 * Confirms an unlink of a platform. Instead of unlinking right away, it starts phone verification
 * through the login plugin. The title depends on the clicked row, and the logged-in user id is
 * passed along. The page source and the view go on to UnlinkPlatformResultListener, which makes
 * the unbind request.
 */
package com.velbeno.gifshow.activity;

import android.content.DialogInterface;
import android.view.View;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.plugin.impl.login.LoginPlugin;
import com.velbeno.gifshow.util.AppSettings;
import com.velbeno.utility.impl.ImplRegistry;

/**
 * 解绑对话框按钮的监听器，先验证手机再解绑
 */
final class UnlinkPlatformDialogListener implements DialogInterface.OnClickListener {
    private final AccountSecurityActivity activity;
    private final AccountSecurityActivity.PlatformName platform;
    private final View view;

    UnlinkPlatformDialogListener(
            AccountSecurityActivity activity,
            AccountSecurityActivity.PlatformName platform,
            View view) {
        this.activity = activity;
        this.platform = platform;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AccountSecurityActivity activity = this.activity;
        AccountSecurityActivity.PlatformName platform = this.platform;
        View view = this.view;
        // The page source follows the platform argument, while the title follows the view id; for
        // example, WECHAT gives weixin and any other platform gives qq2.0.
        final String pageSource =
                AccountSecurityActivity.PlatformName.WECHAT == platform ? "weixin" : "qq2.0";
        // Request code 4 must match the check in UnlinkPlatformResultListener, which ignores any
        // other code; 78 is the same value later sent with the unbind request.
        ImplRegistry.getInstance(LoginPlugin.class)
                .buildVerifyPhoneLauncher(
                        activity,
                        R.id.qq_nick_name == view.getId()
                                ? activity.getString(R.string.unlink_qq)
                                : activity.getString(R.string.unlink_wechat),
                        activity.getString(R.string.third_party_binding_verify_phone_message),
                        78,
                        AppSettings.getLoggedInUserId(),
                        false,
                        true,
                        false
                )
                .setRequestCode(4)
                .setListener(new UnlinkPlatformResultListener(activity, view, pageSource))
                .start();
    }
}
