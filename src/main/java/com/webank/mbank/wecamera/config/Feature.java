package com.webank.mbank.wecamera.config;

/**
 * A camera feature the app adds to its configuration (CameraConfigBuilder.addFeature).
 */
public interface Feature {
}
