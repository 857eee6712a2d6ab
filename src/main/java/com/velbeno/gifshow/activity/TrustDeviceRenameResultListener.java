/*
 * Applies a name returned from the rename screen to the shared device object, logs the rename with
 * the old name, and redraws the holder's row in the trust device adapter.
 */
package com.velbeno.gifshow.activity;

import android.content.Intent;

import com.velbeno.gifshow.entity.TrustDeviceInfo;
import com.velbeno.page.router.ActivityResultCallback;
import com.velbeno.utility.StringUtils;

/**
 * 重命名设备时，在重命名页面onActivityResult的监听器
 */
final class TrustDeviceRenameResultListener implements ActivityResultCallback {
    private final AccountSecurityActivity.TrustDeviceNoSlideHolder adapter;
    private final TrustDeviceInfo device;

    TrustDeviceRenameResultListener(
            AccountSecurityActivity.TrustDeviceNoSlideHolder adapter, TrustDeviceInfo device) {
        this.adapter = adapter;
        this.device = device;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        AccountSecurityActivity.TrustDeviceNoSlideHolder adapter = this.adapter;
        TrustDeviceInfo device = this.device;

        // The result code is not checked; a null intent or an empty name leaves the device
        // unchanged.
        String name = data == null ? null : data.getStringExtra("device_name");
        if (!StringUtils.isEmpty(name)) {
            // The old name is kept so the log can record both the old and the new name.
            String oldName = device.mDeviceName;
            device.mDeviceName = name;
            AccountSecurityLogger.logTrustDeviceAction(43, oldName, device);
            // Only the holder's current position is redrawn, so the holder must still be showing
            // this device.
            adapter.activity.trustDeviceAdapter.notifyItemChanged(adapter.getRecyclerConfig().position);
        }
    }
}
