/*
 * Receives the result of the device-rename screen. A non-empty "device_name" extra replaces the
 * stored name of the given trusted device, the change is logged with the old name, and the adapter
 * row at the holder's position is redrawn.
 */
package com.velbeno.gifshow.activity;

import android.content.Intent;

import com.velbeno.gifshow.entity.TrustDeviceInfo;
import com.velbeno.page.router.ActivityResultCallback;
import com.velbeno.utility.StringUtils;

final class TrustDeviceNameCallback implements ActivityResultCallback {
    private final AccountSecurityActivity.TrustDeviceSlideHolder holder;
    private final TrustDeviceInfo device;

    TrustDeviceNameCallback(AccountSecurityActivity.TrustDeviceSlideHolder holder, TrustDeviceInfo device) {
        this.holder = holder;
        this.device = device;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        AccountSecurityActivity.TrustDeviceSlideHolder holder = this.holder;
        TrustDeviceInfo device = this.device;
        if (data != null) {
            String deviceName = data.getStringExtra("device_name");
            // A missing intent or an empty name leaves the device untouched; only the data is
            // checked, never the result code.
            if (!StringUtils.isEmpty((CharSequence) deviceName)) {
                String oldDevice = device.mDeviceName;
                device.mDeviceName = deviceName;
                AccountSecurityLogger.logTrustDeviceAction(43, oldDevice, device);
                holder.activity.trustDeviceAdapter.notifyItemChanged(holder.getRecyclerConfig().position);
            }
        }
    }
}
