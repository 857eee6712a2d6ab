/*
 * Gson model for the heartbeat switch and the next request interval; the boxed Integer stays null
 * when the key is absent.
 */
package com.kwai.kanas.config.model;

import com.google.gson.annotations.SerializedName;

public final class HeartBeatConfig extends BaseConfig {
    /**
     * 是否开启心跳机制.
     */
    @SerializedName("enableHeartBeat")
    public boolean enableHeartBeat;
    /**
     * 下次请求配置与发送心跳的时间间隔.
     */
    @SerializedName("nextRequestPeriodInMs")
    public Integer nextRequestPeriodInMs;
}
