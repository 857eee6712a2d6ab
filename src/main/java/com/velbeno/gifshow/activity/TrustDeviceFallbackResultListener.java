/*
 * Handles the result of the bind-phone flow that BindPhoneErrorHandler starts on error 1192. A
 * non-OK result restores the switch and records trust state -1. An OK result records trust state 1
 * and shows the same dialog as OpenTrustDeviceResultListener, but logs no action. The trust device
 * list is reloaded either way.
 */
package com.velbeno.gifshow.activity;

import android.app.Activity;
import android.content.Intent;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.page.router.ActivityResultCallback;

/**
 * 绑定手机后开启信任设备的结果监听器
 */
final class TrustDeviceFallbackResultListener implements ActivityResultCallback {
    private final AccountSecurityActivity activity;
    /**
     * Switch value to restore when binding is not completed.
     */
    private final boolean trustDeviceOn;

    TrustDeviceFallbackResultListener(
            AccountSecurityActivity activity, boolean trustDeviceOn) {
        this.activity = activity;
        this.trustDeviceOn = trustDeviceOn;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        AccountSecurityActivity activity = this.activity;
        boolean trustDeviceOn = this.trustDeviceOn;

        if (resultCode != Activity.RESULT_OK) {
            activity.setSwitchState(trustDeviceOn);
            AccountSecurityLogger.logTrustState(-1);
        } else {
            AccountSecurityLogger.logTrustState(1);
            DialogHelper.createBuilder(activity)
                    .setTitle(R.string.tips)
                    .setMessage(R.string.account_security_open_alert)
                    .setPositiveButton(R.string.got_it, null)
                    .show();
        }
        activity.refreshTrustDeviceList();
    }
}
