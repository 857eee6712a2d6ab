/*
 * Holds one process-wide set of timestamps, an error code and frame and data counts, which other
 * code writes and reads directly through getInstance. The fields are plain and unsynchronized, and
 * this class has no reset, so callers must overwrite values themselves.
 */
package com.webank.facelight.tools;

/**
 * Timings and counters of one verification, for the SDK's report.
 */
public final class VerifyStatistics {
    private static final VerifyStatistics INSTANCE = new VerifyStatistics();
    public long liveStartTime;
    public long verifyStartTime;
    public long progressStartTime;
    public long youtuResultTime;
    public long compareEndTime;
    public long compareResultTime;
    public String youtuErrorCode;
    public int dataLength;
    public int encodeFrameCount;

    private VerifyStatistics() {
    }

    public static VerifyStatistics getInstance() {
        return INSTANCE;
    }
}
