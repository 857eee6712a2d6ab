/*
 * Handles the result of the phone verification that BindPhoneErrorHandler starts on error 1190.
 * Failure restores the switch and logs action 37 with trust state -1. Success logs action 36 with
 * trust state 1 and shows an explanatory dialog. The trust device list is reloaded in both cases.
 */
package com.velbeno.gifshow.activity;

import android.app.Activity;
import android.content.Intent;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.page.router.ActivityResultCallback;

/**
 * 验证手机后开启信任设备的结果监听器
 */
final class OpenTrustDeviceResultListener implements ActivityResultCallback {
    private final AccountSecurityActivity activity;
    private final boolean trustDeviceOn;

    OpenTrustDeviceResultListener(AccountSecurityActivity activity, boolean trustDeviceOn) {
        this.activity = activity;
        this.trustDeviceOn = trustDeviceOn;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        AccountSecurityActivity activity = this.activity;
        boolean trustDeviceOn = this.trustDeviceOn;

        if (resultCode != Activity.RESULT_OK) {
            activity.setSwitchState(trustDeviceOn);
            AccountSecurityLogger.logAction(37, 12);
            AccountSecurityLogger.logTrustState(-1);
        } else {
            AccountSecurityLogger.logAction(36, 12);
            AccountSecurityLogger.logTrustState(1);
            DialogHelper.createBuilder(activity)
                    .setTitle(R.string.tips)
                    .setMessage(R.string.account_security_open_alert)
                    .setPositiveButton(R.string.got_it, null)
                    .show();
        }
        // Runs after either branch so the list is reloaded whatever the outcome.
        activity.refreshTrustDeviceList();
    }
}
