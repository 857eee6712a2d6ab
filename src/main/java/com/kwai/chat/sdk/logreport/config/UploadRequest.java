package com.kwai.chat.sdk.logreport.config;

/**
 * Holds which log to upload and the speed limit to apply.
 */
public final class UploadRequest {

    public UploadRequest(String logPath, UploadSpeedLimit speedLimit) {
        this.logPath = logPath;
        this.speedLimit = speedLimit;
    }

    public String logPath;

    /**
     * The constructor always overwrites this default, even when given null.
     */
    public UploadSpeedLimit speedLimit = UploadSpeedLimit.LIMIT_NORMAL_S;



}
