package com.kwai.chat.sdk.logreport.config;

/**
 * How hard a large log upload is throttled: the pause in milliseconds after each 500 KB written.
 */
public enum UploadSpeedLimit {
    NO_LIMIT(0),
    LIMIT_NORMAL_S(1000);

    private final long mValue;

    UploadSpeedLimit(long value) {
        mValue = value;
    }

    public long getValue() {
        return mValue;
    }
}
