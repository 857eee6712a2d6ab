/*
 * Bundles an opened android.hardware.Camera with its id and facing as the CameraSession that
 * config providers and HardwareCameraDevice share.
 */
package com.webank.mbank.wecamera.device.hardware;

import android.hardware.Camera;

import com.webank.mbank.wecamera.config.CameraCapabilities;
import com.webank.mbank.wecamera.config.feature.CameraFacing;
import com.webank.mbank.wecamera.device.CameraSession;

/**
 * An opened android.hardware.Camera with its id and facing.
 */
public final class HardwareCamera implements CameraSession {
    public final int cameraId;
    public final Camera camera;
    public final CameraFacing facing;

    public HardwareCamera(int cameraId, Camera camera, CameraFacing facing) {
        this.cameraId = cameraId;
        this.camera = camera;
        this.facing = facing;
    }

    @Override
    public final Object getCamera() {
        return camera;
    }

    @Override
    public final CameraCapabilities getCapabilities() {
        // Reads the parameters from the camera on every call, so each call builds a new
        // CameraCapabilities that reflects the current settings.
        return new CameraCapabilities(camera.getParameters());
    }
}
