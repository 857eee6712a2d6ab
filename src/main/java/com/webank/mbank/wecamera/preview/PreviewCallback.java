/*
 * Callback contract with a start hook, a per-frame onFrame hook, and a stop hook.
 */
package com.webank.mbank.wecamera.preview;

/**
 * 画面预览回调处理
 */
public interface PreviewCallback {
    void start();

    void onFrame(FrameMetadata frames);

    void stop();
}
