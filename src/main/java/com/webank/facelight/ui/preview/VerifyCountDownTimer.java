/*
 * Countdown timer that is passed 1500 and 500, does nothing on ticks, and on finish shows the
 * in-verify tip and moves the verify status to FACELIVE.
 */
package com.webank.facelight.ui.preview;

import com.kwai.android.gzone.R;
import com.webank.facelight.tools.FaceCountDownTimer;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.normal.tools.LogUtil;

final class VerifyCountDownTimer extends FaceCountDownTimer {
    final FaceLiveFragment fragment;

    VerifyCountDownTimer(FaceLiveFragment fragment) {
        super(1500, 500);
        this.fragment = fragment;
    }

    @Override
    public final void onTick() {
    }

    @Override
    public final void onFinish() {
        // The tip text is set before the status changes, so the in-verify message is already
        // showing when FACELIVE is set.
        fragment.tipText.setText(R.string.wbcf_in_verify);
        LogUtil.info(FaceLiveFragment.getLogTag(), "countDown FINISH, goning to facelive");
        fragment.faceVerifyStatus.setStatus(FaceVerifyStatus.Status.FACELIVE);
    }
}
