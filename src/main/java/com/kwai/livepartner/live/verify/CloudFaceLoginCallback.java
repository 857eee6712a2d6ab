/*
 * Handles the result of logging in to the face-verification SDK. Both outcomes dismiss the loading
 * dialog. Success hands the flow to the SDK's own screens, with a FaceVerifyCallback to receive
 * the final result, and failure reports state 412 to the live callback. The activity from the
 * LoadingDialog is the context used to start those screens.
 */
package com.kwai.livepartner.live.verify;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.webkit.WebView;

import com.kwai.android.gzone.R;
import com.webank.facelight.callback.ErrorCallback;
import com.webank.facelight.result.FaceError;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceProtocalActivity;
import com.webank.facelight.ui.FaceVerifyActivity;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.plugin.impl.live.LiveCallback;
import com.velbeno.plugin.live.log.LiveLogger;

public final class CloudFaceLoginCallback implements ErrorCallback {
    final LoadingDialog loadingDialog;
    final LiveCallback liveCallback;

    public CloudFaceLoginCallback(LoadingDialog loadingDialog, LiveCallback liveCallback) {
        this.loadingDialog = loadingDialog;
        this.liveCallback = liveCallback;
    }

    @Override
    public final void onSuccess() {
        LiveLogger.log("CloudFaceVerifyChecker", "onLoginSuccess");
        this.loadingDialog.progressDialog.dismiss();
        WbCloudFaceVerifySdk sdk = WbCloudFaceVerifySdk.getInstance();
        Context context = this.loadingDialog.activity;
        // The result listener is set before any screen starts, so the verification outcome reaches
        // the same LiveCallback this login result reports to.
        sdk.resultListener = new FaceVerifyCallback(this.liveCallback);
        // When the SDK needs authorization, its protocol screen opens first, and WebView content
        // debugging is switched off on API 26 and above. Otherwise the verify screen opens
        // directly.
        if (sdk.needAuth) {
            if (Build.VERSION.SDK_INT >= 26) {
                WebView.setWebContentsDebuggingEnabled(false);
            }
            Intent intent = new Intent();
            intent.setClass(context, FaceProtocalActivity.class);
            context.startActivity(intent);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, FaceVerifyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public final void onError(FaceError faceError) {
        LiveLogger.log("CloudFaceVerifyChecker", "onLoginFailed", faceError.code, faceError.domain, faceError.detail, faceError.message);
        this.loadingDialog.progressDialog.dismiss();
        // With a null callback the failure is only logged.
        if (this.liveCallback != null) {
            this.liveCallback.onStateChanged(412, GifshowApplication.getAppContext().getString(R.string.operation_failed));
        }
    }
}
