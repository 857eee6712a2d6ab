/*
 * Turns a reflect-mode comparison response into a verification outcome on the host fragment after
 * the progress animation ends. It copies the code and message, then the sign, retry and scores
 * from a non-null result. Code "0" leads to onVerifySuccess with the context's token, and any
 * other non-null code is reported as a server error. A null response, result or code is reported
 * as network error 51200.
 */
package com.webank.facelight.ui.preview;

import com.webank.facelight.Request.GetFaceCompareResultReflectMode;
import com.webank.facelight.ui.component.ProgressAnimator;
import com.webank.normal.tools.LogUtil;

final class ReflectSuccessCallback implements ProgressAnimator.Listener {
    final ReflectResultCallback context;
    final GetFaceCompareResultReflectMode.GetResultReflectModeResponse response;

    ReflectSuccessCallback(ReflectResultCallback context, GetFaceCompareResultReflectMode.GetResultReflectModeResponse response) {
        this.context = context;
        this.response = response;
    }

    @Override
    public final void onAnimationEnd() {
        if (response != null) {
            GetFaceCompareResultReflectMode.Result result = response.result;
            // The code and message are logged as received, before the result is checked. A null
            // result later overwrites both.
            context.host.faceCode = response.code;
            context.host.faceMsg = response.msg;
            LogUtil.debug(FaceLiveFragment.getLogTag(), "Reflect Mode upload success! faceCode:" + context.host.faceCode + "; faceMsg:" + context.host.faceMsg);
            if (result != null) {
                LogUtil.debug(FaceLiveFragment.getLogTag(), "Reflect Mode upload success! sign=" + result.sign + "; retry=" + result.retry);
                // The sign is overwritten even when it is null, while retry keeps the host's
                // earlier value when the result gives none.
                context.host.sign = result.sign;
                if (result.retry != null) {
                    context.host.retry = result.retry;
                }
                context.host.liveRate = result.liveRate;
                context.host.similarity = result.similarity;
                // Missing scores become a placeholder text, so this path never leaves liveRate or
                // similarity null.
                if (context.host.liveRate == null) {
                    context.host.liveRate = "分数为空";
                }
                if (context.host.similarity == null) {
                    context.host.similarity = "分数为空";
                }
                if (context.host.faceCode != null) {
                    // Only the exact string "0" counts as success. Any other value, such as "1",
                    // goes to WBFaceErrorDomainCompareServer.
                    if (context.host.faceCode.equals("0")) {
                        LogUtil.debug(FaceLiveFragment.getLogTag(), "Reflect Mode verify success");
                        FaceLiveFragment.onVerifySuccess(context.host, context.resultToken);
                    } else {
                        LogUtil.debug(FaceLiveFragment.getLogTag(), "Reflect Mode verify failed!");
                        FaceLiveFragment.reportError(context.host, "WBFaceErrorDomainCompareServer");
                    }
                } else {
                    LogUtil.error(FaceLiveFragment.getLogTag(), "Reflect Mode upload failed! faceCode is null!");
                    // A present result with a null code is reported as a network failure, not as a
                    // server rejection.
                    context.host.faceCode = "51200";
                    context.host.faceMsg = "Reflect Mode upload failed! faceCode is null!";
                    FaceLiveFragment.reportError(context.host, "WBFaceErrorDomainCompareNetwork");
                }
            } else {
                LogUtil.debug(FaceLiveFragment.getLogTag(), "Reflect Mode upload failed,result is null！");
                context.host.faceCode = "51200";
                // The server's code and message are kept inside faceMsg after faceCode is replaced
                // by 51200.
                context.host.faceMsg = "Reflect Mode upload failed，result is null! baseResponse.code=" + response.code + "; baseResponse.msg=" + response.msg;
                FaceLiveFragment.reportError(context.host, "WBFaceErrorDomainCompareNetwork");
            }
        } else {
            LogUtil.debug(FaceLiveFragment.getLogTag(), "Reflect Mode upload failed! baseResponse is null！");
            // With no response there is nothing to copy, so only the fixed code and message are
            // set.
            context.host.faceCode = "51200";
            context.host.faceMsg = "Reflect Mode upload failed! baseResponse is null！";
            FaceLiveFragment.reportError(context.host, "WBFaceErrorDomainCompareNetwork");
        }
    }
}
