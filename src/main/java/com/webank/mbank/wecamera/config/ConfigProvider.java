package com.webank.mbank.wecamera.config;

import com.webank.mbank.wecamera.device.CameraSession;

/**
 * Chooses the configuration for an opened camera from what it supports.
 */
public interface ConfigProvider {
    CameraConfig provide(CameraSession session);
}
