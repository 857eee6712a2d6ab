/*
 * Holds one snapshot of short-video playback counters for the debug view, as public fields that
 * the player fills in. The object is annotated @Keep so that shrinking tools neither strip nor
 * rename these fields. The only behaviour is getPrettyDownloadSpeedInfo, which formats the two
 * cache speed counters into one line of text. Most fields are raw values, and the state and status
 * fields are free text.
 */
package com.kwai.player.debuginfo.model;

import android.support.annotation.Keep;

import java.util.Locale;

/**
 * The short-video counters the debug view shows: source and host, preload, stream metadata,
 * first-screen cost, stalls, queue sizes, the download cache and the DCC read-ahead rule.
 * Sizes in bytes, times in milliseconds.
 */
@Keep
public class AppVodQosDebugInfoNew {
    public String url;
    public String host;
    public String domain;
    public String serverIp;
    public String transcodeType;
    public boolean usePreLoad;
    public long preLoadMs;
    public boolean preLoadFinish;
    public int alivePlayerCnt;
    public int metaWidth;
    public int metaHeight;
    /**
     * Frames per second as a float, so fractional rates survive.
     */
    public float metaFps;
    public long bitrate;
    public long metaDurationMs;
    public String metaVideoDecoderInfo;
    public String metaAudioDecoderInfo;
    public String metaComment;
    public long totalCostFirstScreen;
    public long firstScreenWithoutAppCost;
    /**
     * State is free text rather than a code, shown as given.
     */
    public String currentState;
    public int ffpLoopCnt;
    public int blockCnt;
    public long blockDurMs;
    public long currentPositionMs;
    public int videoQueueBufferDurationMs;
    public int audioQueueBufferDurationMs;
    public long videoQueueBufferBytes;
    public long audioQueueBufferBytes;
    public int videoFrameDropCnt;
    public int audioFrameDropCnt;
    public int configPreReadDurMs;
    public boolean startPlayBlockUsed;
    public String startPlayBlockStatus;
    public boolean cacheEnabled;
    public long cacheTotalBytes;
    public long cacheDownloadedBytes;
    public int cacheErrorCode;
    public int cacheStopReason;
    public boolean cacheIsReadingCachedFile;
    /**
     * The two speeds are in kbps, unlike the bytes and milliseconds used elsewhere.
     */
    public int cacheSpeedCalCurrentSpeedKbps;
    public int cacheSpeedCalAvgSpeedKbps;
    public String cacheCurrentReadingUri;
    public boolean dccAlgConfigEnabled;
    public boolean dccAlgUsed;
    public String dccAlgStatus;
    public String vodAdaptiveInfo;

    /**
     * Locale.US keeps the digits ASCII whatever the device locale is. For example, current 512 and
     * average 300 give "512kbps | avg 300kbps".
     */
    public String getPrettyDownloadSpeedInfo() {
        return String.format(Locale.US, "%dkbps | avg %dkbps", cacheSpeedCalCurrentSpeedKbps,
                cacheSpeedCalAvgSpeedKbps);
    }
}
