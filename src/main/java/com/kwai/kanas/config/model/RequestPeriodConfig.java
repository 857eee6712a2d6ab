/*
 * Gson model carrying the next config request interval, left null when absent.
 */
package com.kwai.kanas.config.model;

import com.google.gson.annotations.SerializedName;

public final class RequestPeriodConfig extends BaseConfig {
    /**
     * 下次配置请求的时间间隔.
     */
    @SerializedName("nextRequestPeriodInMs")
    public Long nextRequestPeriodInMs;
}
