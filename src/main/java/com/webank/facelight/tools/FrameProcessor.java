package com.webank.facelight.tools;

import com.tencent.youtufacelive.YTPreviewHandlerThread;

/**
 * Hands preview frames of the known preview width to the liveness thread.
 */
public final class FrameProcessor {
    public int previewWidth;
    private final YTPreviewHandlerThread mThread;

    public FrameProcessor(YTPreviewHandlerThread thread) {
        mThread = thread;
    }

    public final void process(byte[] data, int height) {
        mThread.pushFrame(data, previewWidth, height);
    }
}
