/*
 * Runs after the progress animation ends on a failed reflect-mode upload, and records network
 * error 51100 on the host fragment.
 */
package com.webank.facelight.ui.preview;

import com.webank.facelight.ui.component.ProgressAnimator;
import com.webank.normal.tools.LogUtil;

final class UploadFailureCallback implements ProgressAnimator.Listener {
    final ReflectResultCallback context;
    final String message;
    final int code;

    UploadFailureCallback(ReflectResultCallback context, String message, int code) {
        this.context = context;
        this.message = message;
        this.code = code;
    }

    @Override
    public final void onAnimationEnd() {
        LogUtil.warn(FaceLiveFragment.getLogTag(), "upload failed！" + message);
        context.host.faceCode = "51100";
        // The code and message are joined with no separator. For example, code 500 and message
        // "busy" give "code=500msg=busy".
        context.host.faceMsg = "code=" + code + "msg=" + message;
        FaceLiveFragment.reportError(context.host, "WBFaceErrorDomainCompareNetwork");
    }
}
