/*
 * Opens the rename screen for one trusted device, passing its current name and id as the
 * "device_name" and "device_id" extras. It registers request code 0 with a TrustDeviceNameCallback
 * that gets the same holder and device, so the result can be applied to that row.
 */
package com.velbeno.gifshow.activity;

import android.content.Intent;
import android.view.View;

import com.velbeno.gifshow.entity.TrustDeviceInfo;

final class TrustDeviceSlideRenameClickListener implements View.OnClickListener {
    private final AccountSecurityActivity.TrustDeviceSlideHolder holder;
    private final TrustDeviceInfo deviceInfo;

    TrustDeviceSlideRenameClickListener(AccountSecurityActivity.TrustDeviceSlideHolder holder, TrustDeviceInfo deviceInfo) {
        this.holder = holder;
        this.deviceInfo = deviceInfo;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AccountSecurityActivity.TrustDeviceSlideHolder currentHolder = this.holder;
        TrustDeviceInfo device = this.deviceInfo;
        currentHolder.activity.startForResult(
            new Intent(currentHolder.activity, ModifyTrustDeviceNameActivity.class)
                .putExtra("device_name", device.mDeviceName)
                .putExtra("device_id", 
                    device.mId
                ),
            0,  new TrustDeviceNameCallback(
                currentHolder, device
            )
        );
    }
}
