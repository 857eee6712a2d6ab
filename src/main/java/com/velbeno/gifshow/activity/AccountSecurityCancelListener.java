/*
 * Handles cancellation of the dialog it is registered on by telling the owning
 * AccountSecurityActivity to show its load-failed state; the dialog argument is not used.
 */
package com.velbeno.gifshow.activity;

import android.content.DialogInterface;

/**
 * 对话框取消的监听器
 */
final class AccountSecurityCancelListener implements DialogInterface.OnCancelListener {
    private final AccountSecurityActivity activity;

    AccountSecurityCancelListener(AccountSecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.showLoadFailed();
    }
}
