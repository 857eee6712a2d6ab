/*
 * Runs on the UI thread when no face is detected during liveness. Unless the fragment is already
 * in state 1 or 2, it resets the fragment to state -1. The reset updates the tip and the detect
 * view, restarts the countdown view, sets app brightness to 255 and returns the verify status to
 * FINDFACE.
 */
package com.webank.facelight.ui.preview;

import android.view.View;
import com.tencent.youtufacelive.tools.YTUtils;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.normal.tools.LogUtil;

final class NoFaceRunnable implements Runnable {
    final NoFaceListener listener;

    NoFaceRunnable(NoFaceListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        LogUtil.error(FaceLiveFragment.getLogTag(), "FaceLiveFragment onDetectNoFaceInFaceLive mState=" + listener.fragment.state);
        // States 1 and 2 are left untouched, and any other state, including 0, is reset.
        if (listener.fragment.state != 2 && listener.fragment.state != 1) {
            // The countdown view is hidden while it is cancelled and then shown again.
            listener.fragment.countDownView.setVisibility(View.INVISIBLE);
            listener.fragment.state = -1;
            // The state is set before showStateTip and setState, so both of them read -1.
            FaceLiveFragment.showStateTip(listener.fragment, listener.fragment.state);
            listener.fragment.faceDetectView.setState(listener.fragment.state);
            listener.fragment.countDownView.cancel();
            listener.fragment.countDownView.setVisibility(View.VISIBLE);
            YTUtils.setAppBrightness(listener.fragment.getActivity(), 255);
            listener.fragment.faceVerifyStatus.setStatus(FaceVerifyStatus.Status.FINDFACE);
        } else {
            LogUtil.info(FaceLiveFragment.getLogTag(), "mState=" + listener.fragment.state + ",no need reset");
        }
    }
}
