package com.webank.mbank.wecamera.error;

/**
 * Told of every camera failure.
 */
public interface CameraErrorCallback {
    void onCameraError(CameraException error);
}
