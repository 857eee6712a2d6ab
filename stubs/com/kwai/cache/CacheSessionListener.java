/*
 * Stand-in for AwesomeCache's session callback (com.kwai.cache, not served by any registry):
 * what the player's cache reports while it fetches one source.
 */
package com.kwai.cache;

public interface CacheSessionListener {
    void onSessionStart(String cacheKey, long position, long cachedBytes, long totalBytes);

    void onDownloadStarted(long position, String url, String host, String ip, int httpDnsType,
            long length);

    void onDownloadProgress(long downloadedBytes, long totalBytes);

    void onDownloadPaused();

    void onDownloadResumed();

    void onDownloadStopped(int stopReason, long downloadBytes, long transferCostMs, String sign,
            int errorCode, String xKsCache, String sessionUuid, String downloadUuid);

    void onSessionClosed(int closeReason, long completedLength, long spentTimeMills,
            long currentCacheSize, String cacheKey, boolean isCompleted);

    /** Reading the stop reasons the cache reports. */
    final class Util {
        public static final int STOP_REASON_UNKNOWN = 0;
        public static final int STOP_REASON_FINISHED = 1;
        public static final int STOP_REASON_CANCELLED = 2;
        public static final int STOP_REASON_FAILED = 3;
        public static final int STOP_REASON_TIMEOUT = 4;

        private Util() {
        }

        /** A failed or timed-out download may succeed from another host. */
        public static boolean needRetryOnThisStopReasonCode(int stopReason) {
            return stopReason == STOP_REASON_FAILED || stopReason == STOP_REASON_TIMEOUT;
        }

        public static String stopReasonToString(int stopReason) {
            switch (stopReason) {
                case STOP_REASON_FINISHED:
                    return "finished";
                case STOP_REASON_CANCELLED:
                    return "cancelled";
                case STOP_REASON_FAILED:
                    return "failed";
                case STOP_REASON_TIMEOUT:
                    return "timeout";
                default:
                    return "unknown";
            }
        }
    }
}
