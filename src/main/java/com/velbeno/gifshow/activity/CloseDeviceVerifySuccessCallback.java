/*
 * Handles a successful close of device verification: it logs action 37, records trust state -1,
 * and reloads the trust device list; the response body is ignored.
 */
package com.velbeno.gifshow.activity;

import io.reactivex.functions.Consumer;

/**
 * 关闭设备验证成功的回调
 */
final class CloseDeviceVerifySuccessCallback implements Consumer<Object> {
    private final AccountSecurityActivity activity;

    CloseDeviceVerifySuccessCallback(AccountSecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object response) {
        AccountSecurityActivity activity = this.activity;
        AccountSecurityLogger.logAction(37, 12);
        AccountSecurityLogger.logTrustState(-1);
        activity.refreshTrustDeviceList();
    }
}
