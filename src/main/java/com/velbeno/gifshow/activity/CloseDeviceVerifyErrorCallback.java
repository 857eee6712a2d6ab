/*
 * Handles a failed request to turn device verification off: it shows the error, puts the switch
 * back to trustDeviceOn, and records the trust state as 1.
 */
package com.velbeno.gifshow.activity;

import com.velbeno.gifshow.util.ExceptionHandler;

import io.reactivex.functions.Consumer;

/**
 * 关闭设备验证请求的错误回调
 */
final class CloseDeviceVerifyErrorCallback  implements Consumer<Throwable> {
    private final AccountSecurityActivity activity;
    /**
     * Switch value to restore, supplied by CloseDeviceVerifyResultListener.
     */
    private final boolean trustDeviceOn;

    CloseDeviceVerifyErrorCallback(
            AccountSecurityActivity activity, boolean trustDeviceOn) {
        this.activity = activity;
        this.trustDeviceOn = trustDeviceOn;
    }

    @Override
    public final void accept(Throwable e) {
        AccountSecurityActivity activity = this.activity;
        boolean trustDeviceOn = this.trustDeviceOn;

        ExceptionHandler.handleException(activity, e);
        activity.setSwitchState(trustDeviceOn);
        AccountSecurityLogger.logTrustState(1);
    }
}
