/*
 * Receives the comparison request callbacks. It records the end time, then lets the progress
 * animation finish before a success or error callback acts on the result. The token is held so the
 * success path can pass it on.
 */
package com.webank.facelight.ui.preview;

import com.webank.facelight.Request.GetFaceCompareResultReflectMode;
import com.webank.facelight.tools.VerifyStatistics;
import com.webank.mbank.wehttp.WeReq;

final class CompareResponseListener implements WeReq.Callback {
    final FaceLiveFragment fragment;
    final String token;

    CompareResponseListener(FaceLiveFragment fragment, String token) {
        this.fragment = fragment;
        this.token = token;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onFailed(int category, int code, String message) {
        // The end time is stamped before endProgress, so it covers the request only and not the
        // closing animation.
        VerifyStatistics.getInstance().compareEndTime = System.currentTimeMillis();
        // Failure handling is deferred until the progress animation ends. CompareErrorCallback
        // then sets code 51100.
        fragment.previewLayout.progressAnimator.endProgress(new CompareErrorCallback(this, message, code));
    }

    @Override
    public final void onSuccess(Object data) {
        // A wrong data type throws ClassCastException here. A null data is passed on as a null
        // response, which CompareSuccessCallback treats as error 51200.
        GetFaceCompareResultReflectMode.GetResultReflectModeResponse response = (GetFaceCompareResultReflectMode.GetResultReflectModeResponse) data;
        VerifyStatistics.getInstance().compareEndTime = System.currentTimeMillis();
        fragment.previewLayout.progressAnimator.endProgress(new CompareSuccessCallback(this, response));
    }

    @Override
    public final void onFinish() {
    }
}
