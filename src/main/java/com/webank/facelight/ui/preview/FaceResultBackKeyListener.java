/*
 * Handles the back key on the result screen by sending the final result to the SDK's listener and
 * closing the activity. It shares the fragment's actionDone flag with the fragment's button
 * handler, so whichever acts first wins. The error it builds on failure matches the one built by
 * the fragment's exit button for uploaded failures.
 */
package com.webank.facelight.ui.preview;

import android.view.KeyEvent;
import android.view.View;

import com.kwai.android.gzone.R;
import com.webank.facelight.result.FaceError;
import com.webank.facelight.result.FaceResult;

/**
 * 拦截FaceResultFragment返回keyevent
 */
final class FaceResultBackKeyListener implements View.OnKeyListener {
    final FaceResultFragment fragment;

    FaceResultBackKeyListener(FaceResultFragment faceResultFragment) {
        fragment = faceResultFragment;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the release of the back key is handled; the press and every other key return false,
        // so normal handling continues.
        if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (fragment.actionDone) {
                // After a button or an earlier back key has acted, the key is passed on unhandled.
                return false;
            }
            fragment.actionDone = true;

            // On success the listener is notified before the activity check, so a result is
            // delivered even when the fragment has detached.
            if (fragment.uploadVerifySuccess) {
                fragment.verifySdk.isFinished = true;
                if (fragment.verifySdk.resultListener != null) {
                    FaceResult verifyResult = new FaceResult();
                    verifyResult.success = true;
                    verifyResult.orderNo = fragment.sign;
                    verifyResult.token = fragment.liveRate;
                    verifyResult.userId = fragment.similarity;
                    verifyResult.error = null;
                    fragment.verifySdk.resultListener.onResult(verifyResult);
                }
                if (fragment.getActivity() == null) {
                    return true;
                }
            } else {
                // On failure the activity is checked first, so a detached fragment consumes the
                // key without notifying the listener or marking the SDK finished.
                if (fragment.getActivity() == null) {
                    return true;
                }
                fragment.verifySdk.isFinished = true;
                if (fragment.verifySdk.resultListener != null) {
                    FaceResult faceVerifyResult = new FaceResult();
                    faceVerifyResult.success = false;
                    faceVerifyResult.orderNo = fragment.sign;
                    faceVerifyResult.token = fragment.liveRate;
                    faceVerifyResult.userId = fragment.similarity;
                    FaceError faceError = new FaceError();
                    // Codes 51100 and 51200 get the network domain and a localized request-failure
                    // message; any other code, null included, gets the server domain with faceMsg
                    // as the message.
                    if ("51100".equals(fragment.faceCode) || "51200".equals(fragment.faceCode)) {
                        faceError.domain = "WBFaceErrorDomainCompareNetwork";
                        faceError.code = fragment.faceCode;
                        faceError.message = fragment.getSafeString(R.string.wbcf_request_fail);
                    } else {
                        faceError.domain = "WBFaceErrorDomainCompareServer";
                        faceError.code = fragment.faceCode;
                        faceError.message = fragment.faceMsg;
                    }
                    faceError.detail = fragment.faceMsg;
                    faceVerifyResult.error = faceError;
                    fragment.verifySdk.resultListener.onResult(faceVerifyResult);
                }
            }
            fragment.getActivity().finish();
            return true;
        } else {
            return false;
        }
    }
}
