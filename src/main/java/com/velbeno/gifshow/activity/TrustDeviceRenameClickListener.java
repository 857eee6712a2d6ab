/*
 * Handles a click on a trust device row by opening ModifyTrustDeviceNameActivity with the device's
 * current name and id. The result is routed to TrustDeviceRenameResultListener for the same holder
 * and device.
 */
package com.velbeno.gifshow.activity;

import android.content.Intent;
import android.view.View;

import com.velbeno.gifshow.entity.TrustDeviceInfo;

/**
 * 信任设备列表项的点击监听器，打开重命名页面
 */
final class TrustDeviceRenameClickListener implements View.OnClickListener {
    private final AccountSecurityActivity.TrustDeviceNoSlideHolder adapter;
    private final TrustDeviceInfo device;

    TrustDeviceRenameClickListener(
            AccountSecurityActivity.TrustDeviceNoSlideHolder adapter, TrustDeviceInfo device) {
        this.adapter = adapter;
        this.device = device;
    }

    @Override
    public final void onClick(View v) {
        AccountSecurityActivity.TrustDeviceNoSlideHolder adapter = this.adapter;
        TrustDeviceInfo device = this.device;
        // The same device object goes to the result listener, which updates its name in place;
        // request code 0 is passed.
        adapter.activity.startForResult(
                new Intent(adapter.activity, ModifyTrustDeviceNameActivity.class)
                        .putExtra("device_name", device.mDeviceName)
                        .putExtra("device_id", device.mId),
                0,
                new TrustDeviceRenameResultListener(adapter, device));
    }
}
