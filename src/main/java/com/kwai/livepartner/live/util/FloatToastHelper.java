package com.kwai.livepartner.live.util;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.util.ToastUtil;

/**
 * Toasts for the push service and its float windows. The streamer is usually in the game, not
 * in this app, so these go through the system toast rather than an in-activity snackbar.
 */
public final class FloatToastHelper {

    private FloatToastHelper() {
    }

    public static void showInfo(CharSequence text) {
        ToastUtil.infoNativeToast(text);
    }

    public static void showInfoText(CharSequence text) {
        ToastUtil.infoNativeToast(text);
    }

    public static void showInfoRes(int resId, Object... args) {
        ToastUtil.infoNativeToast(GifshowApplication.getAppContext().getString(resId, args));
    }

    public static void showAlert(CharSequence text) {
        ToastUtil.alertNativeToast(text);
    }

    public static void showAlertRes(int resId, Object... args) {
        ToastUtil.alertNativeToast(GifshowApplication.getAppContext().getString(resId, args));
    }

    public static void showNotify(CharSequence text) {
        ToastUtil.notifyNativeToast(text);
    }
}
