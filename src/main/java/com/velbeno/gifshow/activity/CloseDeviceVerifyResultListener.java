/*
 * Handles the result of the phone verification that comes before turning device verification off.
 * A non-OK result restores the switch and records trust state 1. An OK result reads the verified
 * phone data from the returned intent and sends the close request. The outcome of that request
 * goes to CloseDeviceVerifySuccessCallback or CloseDeviceVerifyErrorCallback.
 */
package com.velbeno.gifshow.activity;

import android.app.Activity;
import android.content.Intent;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.page.router.ActivityResultCallback;
import com.velbeno.retrofit.function.ResponseMapper;

/**
 * 验证手机后关闭设备验证的结果监听器
 */
final class CloseDeviceVerifyResultListener implements ActivityResultCallback {
    private final AccountSecurityActivity activity;
    /**
     * Switch value to restore on cancel or when the request fails.
     */
    private final boolean trustDeviceOn;

    CloseDeviceVerifyResultListener(
            AccountSecurityActivity activity, boolean trustDeviceOn) {
        this.activity = activity;
        this.trustDeviceOn = trustDeviceOn;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        AccountSecurityActivity activity = this.activity;
        boolean trustDeviceOn = this.trustDeviceOn;

        // Any non-OK code, including a cancel, counts as failure; requestCode is not checked.
        if (resultCode != Activity.RESULT_OK) {
            activity.setSwitchState(trustDeviceOn);
            AccountSecurityLogger.logTrustState(1);
        } else {
            // On RESULT_OK the intent must be non-null and carry the verified code and phone. They
            // are passed in country, phone, code order. refreshTrustDeviceList is left to the success
            // callback.
            String mobileCode = data.getStringExtra("mobile_code");
            String countryCode = data.getStringExtra("country_code");
            String phoneNumber = data.getStringExtra("phone_number");
            // ResponseMapper runs before the consumers; the returned subscription is not kept, so
            // it cannot be disposed from here.
            GifshowApplication.getApiService()
                    .closeDeviceVerifyV2(
                            countryCode,
                            phoneNumber,
                            mobileCode
                    )
                    .map(new ResponseMapper<>())
                    .subscribe(
                            new CloseDeviceVerifySuccessCallback(activity),
                            new CloseDeviceVerifyErrorCallback(activity, trustDeviceOn)
                    );
        }
    }
}
