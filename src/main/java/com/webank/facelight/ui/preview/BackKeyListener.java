/*
 * Handles the hardware back key while face verification is running. When the key is released, it
 * marks the status and the SDK as finished and reports a user-cancel failure (code 41000) to the
 * result listener if one is set. It then cancels the countdown when the fragment is in state 0 and
 * finishes the host activity. Every other key event is returned as unhandled.
 */
package com.webank.facelight.ui.preview;

import android.view.KeyEvent;
import android.view.View;

import com.webank.facelight.result.FaceError;
import com.webank.facelight.result.FaceResult;
import com.webank.facelight.ui.FaceVerifyStatus;

final class BackKeyListener implements View.OnKeyListener {
    final FaceLiveFragment fragment;

    BackKeyListener(FaceLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean handled = true;
        // Only the key-up of BACK is consumed. The matching key-down returns false, so one press
        // is handled exactly once.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            fragment.faceVerifyStatus.setStatus(FaceVerifyStatus.Status.FINISHED);
            fragment.verifySdk.isFinished = true;
            if (fragment.verifySdk.resultListener != null) {
                FaceResult result = new FaceResult();
                result.success = false;
                result.orderNo = null;
                FaceError error = new FaceError();
                error.domain = "WBFaceErrorDomainNativeProcess";
                error.code = "41000";
                error.message = "用户取消";
                error.detail = "手机返回键：用户验证中取消";
                result.error = error;
                fragment.verifySdk.resultListener.onResult(result);
            }
            // The countdown is cancelled only in state 0; other states leave countDownView as it
            // is.
            if (fragment.state == 0) {
                fragment.countDownView.cancel();
            }
            // getActivity can be null once the fragment is detached, so finish is skipped then.
            if (fragment.getActivity() != null) {
                fragment.getActivity().finish();
            }
        } else {
            handled = false;
        }
        return handled;
    }
}
