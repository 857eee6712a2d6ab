/*
 * Holds the client's identity and log settings, copied once from a Builder whose public fields the
 * caller fills and then passes to the constructor. Most fields are final after that, but
 * logDirPath, logFileName and the contents of extras can still be changed.
 */
package com.kwai.chat.sdk.signal;

import java.util.HashMap;
import java.util.Map;

/**
 * Who the client is, as the link and the message SDK report it to the server.
 */
public final class SignalConfig {
    public final int appId;
    public final String appName;
    public final String packageName;
    public final int versionCode;
    public final String versionName;
    public final String deviceId;
    public final String releaseChannel;
    public final String channel;
    public final String locale;
    /**
     * Not final: this can be changed after construction.
     */
    public String logDirPath;
    /**
     * The Builder has no field for this, so every config starts with "kwaisignal".
     */
    public String logFileName = "kwaisignal";
    /**
     * Extra values sent with the register request (e.g. "sdkVersion").
     */
    public final Map<String, String> extras = new HashMap<>();

    /**
     * Has no build method: fill its fields, then pass it to the SignalConfig constructor.
     */
    public static final class Builder {
        public int appId;
        public String appName;
        public String packageName;
        public int versionCode;
        public String versionName;
        public String deviceId;
        public String releaseChannel;
        public String channel;
        public String locale;
        public String logDirPath;
    }

    /**
     * Copies all ten Builder fields; extras always starts empty.
     */
    public SignalConfig(Builder builder, byte unused) {
        this.appId = builder.appId;
        this.appName = builder.appName;
        this.packageName = builder.packageName;
        this.versionCode = builder.versionCode;
        this.versionName = builder.versionName;
        this.deviceId = builder.deviceId;
        this.releaseChannel = builder.releaseChannel;
        this.channel = builder.channel;
        this.locale = builder.locale;
        this.logDirPath = builder.logDirPath;
    }
}
