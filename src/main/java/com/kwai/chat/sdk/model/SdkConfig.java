package com.kwai.chat.sdk.model;

import com.kwai.chat.sdk.logreport.config.LogReportConfig;

/**
 * The message SDK's switches as SignalManager reads them.
 */
public final class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();

    private SdkConfig() {
    }

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Logs are uploaded only once the app has given the log report an upload request (the
     * uploader reads its device id and speed limit).
     */
    public static boolean isLogUploadEnabled() {
        return LogReportConfig.getInstance().uploadRequest != null;
    }
}
