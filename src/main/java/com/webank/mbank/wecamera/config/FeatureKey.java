package com.webank.mbank.wecamera.config;

/**
 * Names a camera feature whose value is chosen by index (CameraDevice.setFeature).
 */
public final class FeatureKey {
    public final String name;

    public FeatureKey(String name) {
        this.name = name;
    }
}
