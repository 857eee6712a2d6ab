/*
 * Settings that LogManager reads for logging and upload requests; the constructor's four values
 * are final, while user, platform, tracer switch and level stay public and writable.
 */
package com.kwai.logger;

public final class LogConfig {
    public String userId;
    public String platformId;
    final String appKey;
    final String productId;
    final String logFolder;
    final String logTag;
    String tracerName;

    private int cacheLevel;

    public boolean enableTracer;
    public int logLevel;

    public LogConfig(String appKey, String logTag, String productId, String logFolder) {
        enableTracer = true;
        logLevel = 63;
        cacheLevel = 3;// 使用默认值
        platformId = "ANDROID_123456";
        this.appKey = appKey;
        this.productId = productId;
        this.logTag = logTag;
        this.logFolder = logFolder;
    }
}
