/*
 * Builds and sends one custom client-log event describing how a proxied video download ended. The
 * abstract DownloadEvent holds the shared figures and turns them into a JSON object. Each subclass
 * only supplies the result string, and the failed one also appends the error text. Callers
 * construct an event and call log(), which serializes that JSON and hands it to ClientLogger under
 * one fixed category.
 */
package com.velbeno.gifshow.log;

import com.velbeno.video.proxy.DownloadReceipt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * How a video download through the local proxy ended (stopped, completed, failed), with the host
 * it used and how far it got; log() sends it as one custom event.
 */
public final class ProxyDownloadEvents {
    /**
     * All three outcomes share this category, so consumers tell them apart only by the result
     * field.
     */
    private static final String CATEGORY = "proxy_download";

    private ProxyDownloadEvents() {
    }

    public abstract static class DownloadEvent {
        final String mUrl;
        final DownloadReceipt mReceipt;
        final String mSourceId;
        final long mDownloadedBytes;
        final int mHostIndex;
        final String mHostName;
        final boolean mLastHost;
        final long mDuration;

        DownloadEvent(String url, DownloadReceipt receipt, String sourceId, long downloadedBytes,
                int hostIndex, String hostName, boolean lastHost, long duration) {
            mUrl = url;
            mReceipt = receipt;
            mSourceId = sourceId;
            mDownloadedBytes = downloadedBytes;
            mHostIndex = hostIndex;
            mHostName = hostName;
            mLastHost = lastHost;
            mDuration = duration;
        }

        abstract String getResult();

        /**
         * Null strings become empty strings, so those keys are present in every event with a
         * string value. The receipt figures are added only when a receipt exists, so read_bytes
         * through stopped_reason may be absent.
         */
        JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("result", getResult())
                    .put("url", mUrl == null ? "" : mUrl)
                    .put("source_id", mSourceId == null ? "" : mSourceId)
                    .put("downloaded_bytes", mDownloadedBytes)
                    .put("host_index", mHostIndex)
                    .put("host", mHostName == null ? "" : mHostName)
                    .put("last_host", mLastHost)
                    .put("duration", mDuration);
            if (mReceipt != null) {
                json.put("read_bytes", mReceipt.readBytes)
                        .put("total_bytes", mReceipt.totalBytes)
                        .put("cached_bytes", mReceipt.cachedBytes)
                        .put("network_cost", mReceipt.networkCost)
                        .put("stopped_reason", mReceipt.stoppedReason == null ? "" : mReceipt.stoppedReason);
            }
            return json;
        }

        public void log() {
            try {
                // toJson is dispatched virtually, so a FailedEvent's override adds its error key
                // here too.
                ClientLogger.logCustomEvent(CATEGORY, toJson().toString());
            } catch (JSONException e) {
                // Only non-finite numbers make put throw; none are put here.
            }
        }
    }

    public static final class StoppedEvent extends DownloadEvent {
        public StoppedEvent(String url, DownloadReceipt receipt, String sourceId, long downloadedBytes,
                int hostIndex, String hostName, boolean lastHost, long duration) {
            super(url, receipt, sourceId, downloadedBytes, hostIndex, hostName, lastHost, duration);
        }

        @Override
        String getResult() {
            return "stopped";
        }
    }

    public static final class CompletedEvent extends DownloadEvent {
        public CompletedEvent(String url, DownloadReceipt receipt, String sourceId, long downloadedBytes,
                int hostIndex, String hostName, boolean lastHost, long duration) {
            super(url, receipt, sourceId, downloadedBytes, hostIndex, hostName, lastHost, duration);
        }

        @Override
        String getResult() {
            return "completed";
        }
    }

    public static final class FailedEvent extends DownloadEvent {
        /**
         * Used only for its text: String.valueOf gives the Throwable's toString, which is its
         * class name plus any message.
         */
        private final Throwable mError;

        public FailedEvent(String url, DownloadReceipt receipt, String sourceId, long downloadedBytes,
                int hostIndex, String hostName, boolean lastHost, long duration, Throwable error) {
            super(url, receipt, sourceId, downloadedBytes, hostIndex, hostName, lastHost, duration);
            mError = error;
        }

        @Override
        String getResult() {
            return "failed";
        }

        @Override
        JSONObject toJson() throws JSONException {
            // Added after the base fields; a null error becomes an empty string, like the other
            // null strings.
            return super.toJson().put("error", mError == null ? "" : String.valueOf(mError));
        }
    }
}
