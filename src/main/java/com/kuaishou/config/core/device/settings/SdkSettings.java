package com.kuaishou.config.core.device.settings;

/**
 * Settings of the fingerprint SDK: the product key the app passes in and the server the egid is
 * asked from (unset until the app or a test points it at a server).
 */
public final class SdkSettings {
    public String key;
    public String serverUrl;

    public static final class Holder {
        public static final SdkSettings INSTANCE = new SdkSettings();
    }
}
