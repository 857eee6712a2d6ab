package com.webank.mbank.wecamera.preview;

/**
 * Receives each preview frame.
 */
public interface FrameMetadata {
    void onPreviewFrame(PreviewFrame frame);
}
