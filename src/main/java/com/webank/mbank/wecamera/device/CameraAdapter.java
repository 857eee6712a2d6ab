package com.webank.mbank.wecamera.device;

/**
 * Makes the camera device WeCamera drives.
 */
public interface CameraAdapter {
    CameraDevice createDevice();
}
