/*
 * Handles the account security status: it dismisses the progress fragment, records trust state 1
 * or -1 from the response, sets the switch to match, and reloads the trust device list.
 */
package com.velbeno.gifshow.activity;

import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.model.response.AccountSecurityStatusResponse;

import io.reactivex.functions.Consumer;

/**
 * 获取账号安全状态成功的回调
 */
final class TrustDeviceSwitchCallback
        implements Consumer<AccountSecurityStatusResponse> {
    private final AccountSecurityActivity activity;
    private final ProgressFragment progressFragment;

    TrustDeviceSwitchCallback(
            AccountSecurityActivity activity, ProgressFragment progressFragment) {
        this.activity = activity;
        this.progressFragment = progressFragment;
    }

    @Override
    public final void accept(AccountSecurityStatusResponse resp) {
        AccountSecurityActivity activity = this.activity;
        this.progressFragment.dismiss();
        // For example, mTrustDeviceOn true records 1 and false records -1.
        AccountSecurityLogger.logTrustState(resp.mTrustDeviceOn ? 1 : -1);
        activity.setSwitchState(resp.mTrustDeviceOn);
        activity.refreshTrustDeviceList();
    }
}
