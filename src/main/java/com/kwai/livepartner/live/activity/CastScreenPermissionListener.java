/*
 * Handles the outcome of a runtime permission request for the home activity, received as an
 * RxPermissions Permission through an RxJava Consumer. If the permission was granted, it logs the
 * cast screen click, stops the floating record service when that service is running, and opens the
 * QR code scan screen with slide animations. If it was denied, it only shows a hint toast.
 */
package com.kwai.livepartner.live.activity;

import android.content.Intent;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.service.RecordFloatService;
import com.kwai.livepartner.live.util.ServiceChecker;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.util.ToastUtil;

import io.reactivex.functions.Consumer;

final class CastScreenPermissionListener implements Consumer {
    private final LivePartnerHomeActivity activity;

    CastScreenPermissionListener(LivePartnerHomeActivity livePartnerHomeActivity2) {
        this.activity = livePartnerHomeActivity2;
    }

    /**
     * The argument is cast to Permission without a check, so any other value sent to this consumer
     * throws ClassCastException.
     */
    @Override
    public final void accept(Object obj) {
        LivePartnerHomeActivity livePartnerHomeActivity = this.activity;
        // permission granted
        if (((com.tbruyelle.rxpermissions2.Permission) obj).granted) {
            new ClientContent.ContentPackage();
            ClientLogger.logClickEvent("投屏", (ClientEvent.ElementPackage) null);
            if (ServiceChecker.isServiceRunning(livePartnerHomeActivity, RecordFloatService.class)) {
                RecordFloatService.postStopEvent();
            }
            Intent intent = new Intent(livePartnerHomeActivity, QRCodeScanActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The scan screen receives its closing animation resource as an extra, while the
            // opening transition is set on this activity just after startActivity.
            intent.putExtra("activityCloseEnterAnimation", R.anim.slide_out_to_right);
            livePartnerHomeActivity.startActivity(intent);
            livePartnerHomeActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.fade_out);
            return;
        }
        ToastUtil.info(R.string.live_partner_cast_screen_permission_hint, new Object[0]);
    }
}
