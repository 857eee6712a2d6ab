/*
 * Reacts to a response whose value it ignores: if the security screen is still open, it shows a
 * one-button notice that protection is on, reloads the trusted-device list and records two log
 * actions.
 */
package com.velbeno.gifshow.activity;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.util.DialogHelper;

import io.reactivex.functions.Consumer;

final class AccountSecurityOpenConsumer implements Consumer {
    private final AccountSecurityActivity securityActivity;

    AccountSecurityOpenConsumer(AccountSecurityActivity securityActivity) {
        this.securityActivity = securityActivity;
    }

    @Override
    public final void accept(Object integerBasicResponse) {
        AccountSecurityActivity activity = this.securityActivity;
        // Does nothing once the activity is finishing, so no dialog is shown on a closing window.
        if (!activity.isFinishing()) {
            AccountSecurityLogger.logAction(1);
            DialogHelper.createBuilder(activity).setTitle(R.string.tips).setMessage(R.string.account_security_open_alert).setPositiveButton(R.string.got_it, null).show();
            activity.refreshTrustDeviceList();
            AccountSecurityLogger.logAction(36, 12);
        }
    }
}
