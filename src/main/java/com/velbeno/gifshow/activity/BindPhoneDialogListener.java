/*
 * Handles a click on any dialog button it is attached to: it logs a click event and then starts
 * the login plugin's bind-phone flow from the account security screen.
 */
package com.velbeno.gifshow.activity;

import android.content.DialogInterface;

import com.velbeno.gifshow.plugin.impl.login.LoginPlugin;
import com.velbeno.gifshow.settings.ClickEventLogger;
import com.velbeno.utility.impl.ImplRegistry;

/**
 * 绑定手机，对话框点击回调
 */
final class BindPhoneDialogListener implements DialogInterface.OnClickListener {
    private final AccountSecurityActivity activity;

    BindPhoneDialogListener(AccountSecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AccountSecurityActivity activity = this.activity;
        ClickEventLogger.logClick(
                "user_bind_phone",
                100
        );
        // The launcher is started without a request code or result listener, so the outcome of
        // binding is not observed here.
        ImplRegistry.getInstance(LoginPlugin.class)
                .buildBindPhoneLauncher(activity, true, null, null, 0).start();
    }
}
