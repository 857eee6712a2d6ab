/*
 * Handles a tap on a trusted device's delete action. It closes any open slide row, removes the
 * device from the adapter's list and refreshes it, asks the server to delete the device unless it
 * is the current one, and logs the action. The holder and device are fixed at construction, so
 * each row gets its own listener.
 */
package com.velbeno.gifshow.activity;

import android.view.View;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.TrustDeviceInfo;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;

import io.reactivex.internal.functions.Functions;

final class TrustDeviceDeleteClickListener implements View.OnClickListener {
    private final AccountSecurityActivity.TrustDeviceSlideHolder holder;
    private final TrustDeviceInfo deviceInfo;

    TrustDeviceDeleteClickListener(AccountSecurityActivity.TrustDeviceSlideHolder holder, TrustDeviceInfo deviceInfo) {
        this.holder = holder;
        this.deviceInfo = deviceInfo;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AccountSecurityActivity.TrustDeviceSlideHolder currentHolder = this.holder;
        TrustDeviceInfo device = this.deviceInfo;
        AccountSecurityActivity.TrustDeviceAdapter trustDeviceAdapter =
                currentHolder.activity.trustDeviceAdapter;
        // Only a slide row that is open gets closed; a null or already closed slidingView is left
        // alone.
        if (trustDeviceAdapter.slidingView != null && trustDeviceAdapter.slidingView.mOpened) {
            trustDeviceAdapter.slidingView.close(true);
        }
        currentHolder.activity.trustDeviceAdapter.items.remove(device);
        currentHolder.activity.trustDeviceAdapter.notifyDataSetChanged();
        // The current device is only removed from the list, never from the server.
        if (!device.mIsCurrentDevice) {
            // Success is ignored through the empty consumer and errors go to ErrorDialogConsumer;
            // the local removal above is kept either way.
            GifshowApplication.getApiService().deleteTrustDevice(device.mId).subscribe(Functions.emptyConsumer(),  new ErrorDialogConsumer());
        }
        // The action is logged for every device, current or not, after the local removal.
        AccountSecurityLogger.logTrustDeviceAction(39, null, device);
    }
}
