/*
 * Turns the SDK's final verification result into calls on a LiveCallback. Success calls onReady,
 * and failure logs the error and reports state 0 or 427 depending on the error.
 */
package com.kwai.livepartner.live.verify;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.plugin.impl.live.LiveCallback;
import com.velbeno.plugin.live.log.LiveLogger;
import com.webank.facelight.callback.ResultCallback;
import com.webank.facelight.result.FaceError;
import com.webank.facelight.result.FaceResult;

final class FaceVerifyCallback implements ResultCallback {
    private final LiveCallback liveCallback;

    FaceVerifyCallback(LiveCallback liveCallback) {
        this.liveCallback = liveCallback;
    }

    @Override
    public final void onResult(FaceResult faceResult) {
        // With no callback the result is dropped, including the log lines below.
        if (this.liveCallback == null) {
            return;
        }
        if (faceResult.success) {
            LiveLogger.log("CloudFaceVerifyChecker", "onVerifySuccess");
            this.liveCallback.onReady();
            return;
        }
        FaceError faceError = faceResult.error;
        LiveLogger.log("CloudFaceVerifyChecker", "onVerifyFailed", faceError.code, faceError.domain, faceError.detail, faceError.message);
        // This domain/code pair means the user backed out of the verification
        if (faceError.domain.equals("WBFaceErrorDomainCompareServer") && faceError.code.equals("41000")) {
            this.liveCallback.onStateChanged(0, GifshowApplication.getAppContext().getString(R.string.user_canceled));
        } else {
            // Every other error, including the same domain with another code, is reported as 427
            // with the generic failure message.
            this.liveCallback.onStateChanged(427, GifshowApplication.getAppContext().getString(R.string.operation_failed));
        }
    }
}
