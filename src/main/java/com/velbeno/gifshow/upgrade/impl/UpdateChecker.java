/*
 * Asks the live service for update information and reports the outcome to a download callback. The
 * response goes through ResponseMapper, then UpdateResponseConsumer turns it into JSON for
 * onSuccess. Errors reach callback.onError before the error dialog handling in the superclass.
 */
package com.velbeno.gifshow.upgrade.impl;

import android.annotation.SuppressLint;
import android.os.Build;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.upgrade.download.DownloadCallback;
import com.velbeno.upgrade.download.DownloadRequest;

/**
 * 更新检测
 */
public final class UpdateChecker implements DownloadRequest {

    @SuppressLint("CheckResult")
    @Override
    public final void download(final DownloadCallback callback) {
        // Builds "check_upgrade&SDK<level>&<manufacturer>&<carrier>"; for example API level 28
        // gives a string that starts "check_upgrade&SDK28&".
        String extra = String.format("check_upgrade&%s&%s&%s", "SDK" + Build.VERSION.SDK_INT, GifshowApplication.manufacturer, GifshowApplication.carrierName);
        GameLiveServices.liveService().checkUpdate(GifshowApplication.platformName, extra, "SDK" + Build.VERSION.SDK_INT, GifshowApplication.deviceModel)
                .map(new ResponseMapper<>())
                .subscribe(new UpdateResponseConsumer(callback), new ErrorDialogConsumer() {
                    @Override
                    public final void accept(Object value) {
                        // The incoming value is cast to Throwable and routed through handleError,
                        // so the callback hears of the error before the dialog handling runs.
                        handleError((Throwable) value);
                    }

                    @Override
                    public final void handleError(Throwable error) {
                        callback.onError(error);
                        super.handleError(error);
                    }

                });
    }
}
