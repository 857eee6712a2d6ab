package com.kwai.livepartner.live.verify;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.plugin.impl.live.LiveCallback;
import com.velbeno.plugin.live.log.LiveLogger;

/**
 * Maps the verification result to liveCallback. Success calls onReady, a user cancel gives state
 * 0, and any other failure gives 427.
 */
final class FaceVerifyCallback implements com.webank.facelight.c.c {
    private final LiveCallback liveCallback;

    FaceVerifyCallback(LiveCallback liveCallback) {
        this.liveCallback = liveCallback;
    }

    @Override
    public final void a(com.webank.facelight.b.b faceResult) {
        // With no callback, the result is dropped and nothing is logged.
        if (this.liveCallback == null) {
            return;
        }
        if (faceResult.a) {
            LiveLogger.log("CloudFaceVerifyChecker", "onVerifySuccess");
            this.liveCallback.onReady();
            return;
        }
        com.webank.facelight.b.a faceError = faceResult.f;
        LiveLogger.log("CloudFaceVerifyChecker", "onVerifyFailed", faceError.b, faceError.a, faceError.d, faceError.c);
        // This domain/code pair means the user backed out of the verification
        if (faceError.a.equals("WBFaceErrorDomainCompareServer") && faceError.b.equals("41000")) {
            this.liveCallback.onStateChanged(0, GifshowApplication.getAppContext().getString(R.string.user_canceled));
        } else {
            // Other codes in the same domain also land here, as 427.
            this.liveCallback.onStateChanged(427, GifshowApplication.getAppContext().getString(R.string.operation_failed));
        }
    }
}
