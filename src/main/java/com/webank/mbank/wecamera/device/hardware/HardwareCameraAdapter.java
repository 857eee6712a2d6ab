/*
 * Creates a new HardwareCameraDevice on each createDevice call, so every device keeps its own
 * session, parameters and frame listeners.
 */
package com.webank.mbank.wecamera.device.hardware;

import com.webank.mbank.wecamera.device.CameraAdapter;
import com.webank.mbank.wecamera.device.CameraDevice;

/**
 * Drives the camera through android.hardware.Camera.
 */
public final class HardwareCameraAdapter implements CameraAdapter {
    @Override
    public final CameraDevice createDevice() {
        return new HardwareCameraDevice();
    }
}
