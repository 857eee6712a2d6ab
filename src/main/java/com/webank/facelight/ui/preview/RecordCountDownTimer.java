/*
 * Countdown timer whose ticks only log. When it finishes, it calls stopRecord on the VideoRecorder
 * singleton. The values 5000 and 1000 are passed to FaceCountDownTimer.
 */
package com.webank.facelight.ui.preview;

import com.webank.facelight.tools.FaceCountDownTimer;
import com.webank.normal.tools.LogUtil;
import com.webank.record.VideoRecorder;

final class RecordCountDownTimer extends FaceCountDownTimer {
    final FaceLiveFragment fragment;

    RecordCountDownTimer(FaceLiveFragment fragment) {
        super(5000, 1000);
        this.fragment = fragment;
    }

    @Override
    public final void onTick() {
        LogUtil.debug(FaceLiveFragment.getLogTag(), "record");
    }

    @Override
    public final void onFinish() {
        LogUtil.debug(FaceLiveFragment.getLogTag(), "record finish");
        VideoRecorder.getInstance().stopRecord();
    }
}
