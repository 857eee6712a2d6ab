/*
 * Runs after the progress animation ends on a failed comparison request, and records the failure
 * as network error 51100 on the fragment.
 */
package com.webank.facelight.ui.preview;

import com.webank.facelight.ui.component.ProgressAnimator;
import com.webank.normal.tools.LogUtil;

final class CompareErrorCallback implements ProgressAnimator.Listener {
    final CompareResponseListener parent;
    final String message;
    final int code;

    CompareErrorCallback(CompareResponseListener parent, String message, int code) {
        this.parent = parent;
        this.message = message;
        this.code = code;
    }

    @Override
    public final void onAnimationEnd() {
        LogUtil.warn(FaceLiveFragment.getLogTag(), "upload failed！" + message);
        parent.fragment.faceCode = "51100";
        // The code and message are joined with no separator. For example, code 404 and message
        // "timeout" give "code=404msg=timeout".
        parent.fragment.faceMsg = "code=" + code + "msg=" + message;
        FaceLiveFragment.reportError(parent.fragment, "WBFaceErrorDomainCompareNetwork");
    }
}
