/*
 * Holds the preview size, flash mode and focus mode chosen for an opened camera;
 * HardwareCameraDevice.configure leaves any null value at the camera's current setting and returns
 * a new instance with the size the camera actually applied.
 */
package com.webank.mbank.wecamera.config;

import com.webank.mbank.wecamera.config.feature.Size;

/**
 * The values chosen for the opened camera.
 */
public final class CameraConfig {
    private final Size mPreviewSize;
    public final String flashMode;
    public final String focusMode;

    public CameraConfig(Size previewSize, String flashMode, String focusMode) {
        mPreviewSize = previewSize;
        this.flashMode = flashMode;
        this.focusMode = focusMode;
    }

    public final Size getPreviewSize() {
        return mPreviewSize;
    }
}
