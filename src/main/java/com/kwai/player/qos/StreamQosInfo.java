package com.kwai.player.qos;

/**
 * One snapshot of a stream's quality counters, as the player reports them: byte counts and the
 * first-screen stage durations in milliseconds.
 */
public class StreamQosInfo {
    public long totalDataSize;
    public long receivedBytes;
    public long analyzeDnsDuration;
    public long connectHttpDuration;
    public long openStreamDuration;
    public long analyzeStreamInfoDuration;
    public long openCodecDuration;
    public long receiveFirstPackageDuration;
    public long preDecodeFirstPackageDuration;
    public long decodeFirstPackageDuration;
    public long renderFirstPackageDuration;
    public long dropPackageTotalDuration;
    public long firstScreenDropPackageDuration;
    public long firstScreenPrepareDuration;
    public long firstScreenWaitForPlayDuration;
    public long firstScreenAllPreparedDuration;
    public String videoComment;
    public String liveVideoEncodeInfo;
}
