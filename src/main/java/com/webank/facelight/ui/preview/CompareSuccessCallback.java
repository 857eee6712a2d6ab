/*
 * Turns a comparison response into a verification outcome on the fragment once the progress
 * animation has ended. It first copies the response code and message. From a non-null result it
 * then copies the sign, retry, live rate and similarity. Code "0" leads to onVerifySuccess with
 * the parent's token, and any other non-null code leads to the server error domain.
 */
package com.webank.facelight.ui.preview;

import com.webank.facelight.Request.GetFaceCompareResultReflectMode;
import com.webank.facelight.ui.component.ProgressAnimator;
import com.webank.normal.tools.LogUtil;

/**
 * Same handling as ReflectSuccessCallback, but the token comes from the CompareResponseListener.
 * Each null layer maps to 51200 in the network domain.
 */
final class CompareSuccessCallback implements ProgressAnimator.Listener {
    final GetFaceCompareResultReflectMode.GetResultReflectModeResponse response;
    final CompareResponseListener parent;

    CompareSuccessCallback(CompareResponseListener parent, GetFaceCompareResultReflectMode.GetResultReflectModeResponse response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public final void onAnimationEnd() {
        GetFaceCompareResultReflectMode.Result result;
        // Three null checks are nested here: the response, its result and its code. Each null case
        // reports 51200 with its own message.
        if (response != null) {
            result = response.result;
            // The code and message are stored before the result is checked. If the result is null,
            // the branch below overwrites both.
            parent.fragment.faceCode = response.code;
            parent.fragment.faceMsg = response.msg;
            if (result != null) {
                LogUtil.debug(FaceLiveFragment.getLogTag(), "Reflect Mode upload success! faceCode:"
                        + parent.fragment.faceCode + "; faceMsg:" + parent.fragment.faceMsg + "; sign="
                        + result.sign + "; retry=" + result.retry);
                // The sign is overwritten even when it is null, but retry keeps its earlier value
                // when the result gives none.
                parent.fragment.sign = result.sign;
                if (result.retry != null) {
                    parent.fragment.retry = result.retry;
                }
                parent.fragment.liveRate = result.liveRate;
                parent.fragment.similarity = result.similarity;
                // Missing scores become a placeholder text, so this path never leaves liveRate or
                // similarity null.
                if (parent.fragment.liveRate == null) {
                    parent.fragment.liveRate = "分数为空";
                }
                if (parent.fragment.similarity == null) {
                    parent.fragment.similarity = "分数为空";
                }
                if (parent.fragment.faceCode != null) {
                    // Only the exact string "0" counts as success. Any other value, such as "1",
                    // is reported under WBFaceErrorDomainCompareServer.
                    if (parent.fragment.faceCode.equals("0")) {
                        LogUtil.debug(FaceLiveFragment.getLogTag(), "Reflect Mode verify success");
                        FaceLiveFragment.onVerifySuccess(parent.fragment, parent.token);
                    } else {
                        LogUtil.debug(FaceLiveFragment.getLogTag(), "Reflect Mode verify failed!");
                        FaceLiveFragment.reportError(parent.fragment, "WBFaceErrorDomainCompareServer");
                    }
                } else {
                    LogUtil.error(FaceLiveFragment.getLogTag(), "Reflect Mode upload failed! faceCode is null!");
                    // A null code with a non-null result is treated as a network failure, not as a
                    // server rejection.
                    parent.fragment.faceCode = "51200";
                    parent.fragment.faceMsg = "Reflect Mode upload failed! faceCode is null!";
                    FaceLiveFragment.reportError(parent.fragment, "WBFaceErrorDomainCompareNetwork");
                }
            } else {
                LogUtil.debug(FaceLiveFragment.getLogTag(), "Reflect Mode upload failed,result is null！" + " baseResponse.code:"
                        + response.code + "; baseResponse.msg:" + response.msg);
                // The server's own code and message are folded into faceMsg, so they stay visible
                // after faceCode is replaced by 51200.
                parent.fragment.faceCode = "51200";
                parent.fragment.faceMsg = "Reflect Mode upload failed，result is null! baseResponse.code=" + response.code + "; baseResponse.msg=" + response.msg;
                FaceLiveFragment.reportError(parent.fragment, "WBFaceErrorDomainCompareNetwork");
            }
        } else {
            LogUtil.debug(FaceLiveFragment.getLogTag(), "Reflect Mode upload failed! baseResponse is null！");
            // Without a response there is nothing to copy, so only the fixed code and message are
            // set.
            parent.fragment.faceCode = "51200";
            parent.fragment.faceMsg = "Reflect Mode upload failed! baseResponse is null！";
            FaceLiveFragment.reportError(parent.fragment, "WBFaceErrorDomainCompareNetwork");
        }
    }
}
