package com.velbeno.video.proxy;

import com.velbeno.video.proxy.source.Source;

/**
 * What one download of a video did, filled in by whoever fetched it (the proxy's stream or the
 * player's cache session) and read by the CDN statistics and host switching. Sizes in bytes,
 * times from SystemClock.elapsedRealtime().
 */
public class DownloadReceipt {
    public Source source;
    public String cacheKey;
    public String mimeType;
    public String signature;
    public String tag;
    public String stoppedReason;
    public String stopInfoJson;
    public boolean fromCacheSession;
    /** Bytes read in this download. */
    public long readBytes;
    /** Size of the whole file. */
    public long totalBytes;
    /** Bytes this download was to fetch (the file minus what was cached). */
    public long expectedBytes;
    /** Bytes already cached when the download began. */
    public long cachedBytes;
    public long startOffset;
    public long contentLength;
    public long length;
    public long startTime;
    public long endTime;
    public long networkCost;
}
