package com.webank.facelight.ui.preview;

import com.webank.mbank.wecamera.preview.PreviewFrame;

/**
 * Carries one preview frame to FaceLiveFragment.processFrame on the thread that runs it.
 */
final class FrameRecordRunnable implements Runnable {
    final PreviewFrameCallback callback;
    final PreviewFrame frame;

    FrameRecordRunnable(PreviewFrameCallback callback, PreviewFrame frame) {
        this.callback = callback;
        this.frame = frame;
    }

    @Override
    public final void run() {
        FaceLiveFragment.processFrame(callback.fragment, frame);
    }
}
