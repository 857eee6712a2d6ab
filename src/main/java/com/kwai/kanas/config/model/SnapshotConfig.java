/*
 * Gson model that adds a snapshot interval to the heartbeat fields; absent keys leave
 * enableHeartBeat false, nextRequestPeriodInMs null and appUsageSnapshotInterval 0.
 */
package com.kwai.kanas.config.model;

import com.google.gson.annotations.SerializedName;

public final class SnapshotConfig extends BaseConfig {
    /**
     * 是否开启心跳机制.
     */
    @SerializedName("enableHeartBeat")
    public boolean enableHeartBeat;
    /**
     * 请求配置的间隔.
     */
    @SerializedName("nextRequestPeriodInMs")
    public Integer nextRequestPeriodInMs;
    /**
     * 应用使用快照的间隔.
     */
    @SerializedName("appUsageSnapshotInterval")
    public long appUsageSnapshotInterval;
}
