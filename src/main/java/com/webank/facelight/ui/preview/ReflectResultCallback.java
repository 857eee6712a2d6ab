/*
 * HTTP callback for the face-compare result request. On success or failure it records the compare
 * time and ends the progress animation, handing the outcome to ReflectSuccessCallback or
 * UploadFailureCallback to act on once the animation stops. It also keeps the string it was built
 * with in resultToken.
 */
package com.webank.facelight.ui.preview;

import com.webank.facelight.Request.GetFaceCompareResultReflectMode;
import com.webank.facelight.tools.VerifyStatistics;
import com.webank.mbank.wehttp.WeReq;

final class ReflectResultCallback implements WeReq.Callback
{
    final FaceLiveFragment host;
    final String resultToken;


    ReflectResultCallback(FaceLiveFragment host, String s)
    {
        this.host = host;
        resultToken = s;
    }


    @Override
    public final void onStart()
    {
    }


    @Override
    public final void onFailed(int webankBizCode, int httpCode, String json)
    {
        // Stamped before the animation ends, so it marks when the reply arrived, not when the UI
        // finished.
        VerifyStatistics.getInstance().compareResultTime = System.currentTimeMillis();
        host.previewLayout.progressAnimator.endProgress(new UploadFailureCallback(this, json, httpCode));
    }


    @Override
    public final void onSuccess(Object json)
    {
        // The cast assumes the request parses into this response type; any other object throws
        // ClassCastException.
        GetFaceCompareResultReflectMode.GetResultReflectModeResponse reflectModeResponse = (GetFaceCompareResultReflectMode.GetResultReflectModeResponse) json;
        VerifyStatistics.getInstance().compareResultTime = System.currentTimeMillis();
        host.previewLayout.progressAnimator.endProgress(new ReflectSuccessCallback(this, reflectModeResponse));
    }


    @Override
    public final void onFinish()
    {
    }
}
