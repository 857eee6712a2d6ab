/*
 * Replaces the trust device adapter's items with the loaded list and redraws it; nothing is done
 * if the activity is finishing.
 */
package com.velbeno.gifshow.activity;

import com.velbeno.gifshow.model.response.TrustDevicesResponse;

import java.util.Collection;

import io.reactivex.functions.Consumer;

/**
 * 设备列表加载完成时
 */
final class TrustDevicesLoadedCallback implements Consumer<TrustDevicesResponse> {
    private final AccountSecurityActivity activity;

    TrustDevicesLoadedCallback(AccountSecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(TrustDevicesResponse resp) {
        AccountSecurityActivity activity = this.activity;
        if (activity.isFinishing()) {
            return;
        }
        // Clearing first means a null response or null item list leaves an empty list instead of
        // the old devices.
        activity.trustDeviceAdapter.clear();
        if (resp != null && resp.getItems() != null) {
            activity.trustDeviceAdapter.items.addAll((Collection) resp.getItems());
        }
        activity.trustDeviceAdapter.notifyDataSetChanged();
    }
}
