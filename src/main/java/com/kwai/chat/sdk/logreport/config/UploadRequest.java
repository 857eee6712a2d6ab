package com.kwai.chat.sdk.logreport.config;

/**
 * Holds the device id the upload is sent with and the speed limit to apply.
 */
public final class UploadRequest {

    public UploadRequest(String deviceId, UploadSpeedLimit speedLimit) {
        this.deviceId = deviceId;
        this.speedLimit = speedLimit;
    }

    public String deviceId;

    /**
     * The constructor always overwrites this default, even when given null.
     */
    public UploadSpeedLimit speedLimit = UploadSpeedLimit.LIMIT_NORMAL_S;



}
