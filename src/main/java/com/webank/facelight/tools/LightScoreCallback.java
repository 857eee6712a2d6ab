/*
 * Receives the answer to the light-score config request through the SDK's HTTP callback interface
 * and copies a non-empty score into the shared WbCloudFaceVerifySdk's lightScore. A failure or an
 * empty answer leaves the current value in place, and the failure handler logs the value that is
 * kept.
 */
package com.webank.facelight.tools;

import android.text.TextUtils;

import com.webank.facelight.Request.GetReflcetLightScore;
import com.webank.mbank.wehttp.WeReq;
import com.webank.normal.tools.LogUtil;

/**
 * Takes the light-score config's answer: its score replaces the SDK's default; without an answer
 * the default stays.
 */
public final class LightScoreCallback implements WeReq.Callback {
    private final WbCloudFaceVerifySdk sdk;

    public LightScoreCallback(WbCloudFaceVerifySdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onFailed(int errorType, int code, String message) {
        LogUtil.warn("LightScoreCallback", "light score config failed: " + code + " " + message + "; keeps " + sdk.lightScore);
    }

    @Override
    public final void onSuccess(Object result) {
        GetReflcetLightScore.GetLightScoreResponse response = (GetReflcetLightScore.GetLightScoreResponse) result;
        // A null response or an empty lightScore keeps the existing value instead of overwriting
        // it with nothing; the cast above throws ClassCastException if the request was run with
        // another response class.
        if (response != null && !TextUtils.isEmpty(response.lightScore)) {
            sdk.lightScore = response.lightScore;
        }
    }

    @Override
    public final void onFinish() {
    }
}
