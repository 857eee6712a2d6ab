package com.kwai.logger.upload;

/**
 * Who uploads which log: the app and user, the device, and the tag the upload was asked with.
 */
public final class UploadRequest {
    public String appKey;
    public String userId;
    public String logFolder;
    public String productId;
    public String tracerName;
    public String platformId;
    public String deviceModel;
    public String osVersion;
    public String appVersion;
    public String uploadTag;
}
