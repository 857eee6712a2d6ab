package com.webank.facelight.config.local;

/**
 * Settings of the live screen: whether preview frames are encoded for the video upload
 * (autoFocus), and the ambient light reading against its threshold.
 */
public final class LocalConfig {
    private static final LocalConfig INSTANCE = new LocalConfig();
    public boolean autoFocus;
    public float lux;
    public boolean hasLightSensor;
    public String luxThreshold = "40";

    private LocalConfig() {
    }

    public static LocalConfig getInstance() {
        return INSTANCE;
    }
}
