package com.webank.record;

import com.webank.normal.tools.LogUtil;

/**
 * Records the live check's preview frames to a file while isRecording is set (frames are fed by
 * the live screen's preview callback).
 */
public final class VideoRecorder {
    private static final VideoRecorder INSTANCE = new VideoRecorder();
    public volatile boolean isRecording;
    public LiveConfigTypes encoder;

    private VideoRecorder() {
    }

    public static VideoRecorder getInstance() {
        return INSTANCE;
    }

    public final synchronized void startRecord(int width, int height, String outputPath) {
        try {
            encoder = new LiveConfigTypes(width, height, outputPath);
            isRecording = true;
        } catch (Throwable e) {
            LogUtil.error("VideoRecorder", "start record failed: " + e);
            isRecording = false;
        }
    }

    public final synchronized void stopRecord() {
        isRecording = false;
        if (encoder != null) {
            try {
                encoder.release();
            } catch (RuntimeException e) {
                LogUtil.error("VideoRecorder", "stop record failed: " + e);
            }
        }
    }
}
