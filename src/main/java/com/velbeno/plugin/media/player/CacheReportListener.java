/*
 * Turns cache-session callbacks into calls on a CacheListener by filling in one DownloadReceipt
 * shared by every callback. The usual order is session start, download started (which sets
 * startTime), progress updates measured against startTime, a stop that picks failure, pause or
 * start, and finally session close. A non-null delegate is wrapped in a ProxyListenerGroup. Every
 * forward is skipped when there is no delegate, though the receipt is still updated.
 */
package com.velbeno.plugin.media.player;

import android.os.SystemClock;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.kwai.cache.CacheSessionListener;
import com.velbeno.video.proxy.CacheListener;
import com.velbeno.video.proxy.DownloadReceipt;
import com.velbeno.video.proxy.source.HttpSource;
import com.velbeno.video.proxy.tools.ProxyListenerGroup;

import timber.log.Timber;

final class CacheReportListener implements CacheSessionListener {

  /**
   * Gson serializes this into the snake_case JSON stored in stopInfoJson and used as the failure
   * message.
   */
  private static final class StopReport {
    @SerializedName("stop_reason")
    String stopReason;
    @SerializedName("error_code")
    int errorCode;
    @SerializedName("session_uuid")
    String sessionUuid;
    @SerializedName("download_uuid")
    String downloadUuid;
  }

  private CacheListener delegate;
  private DownloadReceipt mReceipt;
  /**
   * Holds the code from the most recent onDownloadStopped.
   */
  private int stopReason = 0;

  CacheReportListener(CacheListener delegate) {
    mReceipt = new DownloadReceipt();
    if (delegate != null) {
      this.delegate = new ProxyListenerGroup(Lists.newArrayList(delegate));
    }
    mReceipt.fromCacheSession = true;
  }

  @Override
  public void onSessionStart(String url, long offset, long cachedBytes, long totalBytes) {
    mReceipt.cachedBytes = cachedBytes;
    // A non-positive total means unknown. It stays unset here so onDownloadProgress can fill it
    // from its end value.
    if (totalBytes > 0) {
      mReceipt.totalBytes = totalBytes;
    }
    Timber.i("[onSessionStart], cachedBytes:%d, totalBytes:%d", cachedBytes, totalBytes);
    // Progress is reported only when the total is known, but onResumed is always sent.
    if (delegate != null && totalBytes > 0) {
      delegate.onProgress(cachedBytes, totalBytes, mReceipt);
    }
    if (delegate != null) {
      delegate.onResumed(mReceipt);
    }
  }

  @Override
  public void onDownloadStarted(long l, String url, String backupUrl, String cdnResourceId,
      int retryCount, long totalLengthExpectedWithoutRange) {
    mReceipt.startTime = SystemClock.elapsedRealtime();
    mReceipt.source = new HttpSource(null, url, backupUrl, null, null);
  }

  @Override
  public void onDownloadProgress(long position, long end) {
    if (mReceipt.totalBytes <= 0) {
      mReceipt.totalBytes = end;
    }
    // How much is still to fetch beyond the cache, never negative: end 5000 with 2000 cached gives
    // 3000, and 6000 cached gives 0.
    long diff = end - mReceipt.cachedBytes;
    mReceipt.expectedBytes = diff >= 0 ? diff : 0;
    mReceipt.endTime = SystemClock.elapsedRealtime();
    // Running time since onDownloadStarted. It is replaced by the reported elapsed value once the
    // download stops.
    mReceipt.networkCost = mReceipt.endTime - mReceipt.startTime;

    if (delegate != null) {
      delegate.onProgress(position, end, mReceipt);
    }
  }

  @Override
  public void onDownloadPaused() {
  }

  @Override
  public void onDownloadResumed() {
  }

  @Override
  public void onDownloadStopped(int stopReason, long readLength, long elapsed, String tag,
      int errorCode, String stoppedReason, String sessionUuid, String downloadUuid) {
    this.stopReason = stopReason;
    mReceipt.endTime = SystemClock.elapsedRealtime();
    mReceipt.networkCost = elapsed;
    mReceipt.readBytes = readLength;
    mReceipt.tag = tag;
    mReceipt.stoppedReason = stoppedReason;

    StopReport stopReport = new StopReport();
    stopReport.stopReason = Util.stopReasonToString(stopReason);
    stopReport.errorCode = errorCode;
    stopReport.sessionUuid = sessionUuid;
    stopReport.downloadUuid = downloadUuid;
    String jsonStr = new Gson().toJson(stopReport);

    // A second reference to the same receipt object, not a copy.
    DownloadReceipt recordReceiptSnapshot = mReceipt;

    Timber.v("[cdn_report][onDownloadStopped],stopCode:%d(%s)(needRetry:%b), jsonStr:%s",
        stopReason, Util.stopReasonToString(stopReason),
        Util.needRetryOnThisStopReasonCode(stopReason), jsonStr);
    Timber.i("[cdn_report][onDownloadStopped] mReceipt:read:%d,total:%d, expect:%d , networkCost:%dms",
        recordReceiptSnapshot.readBytes,
        recordReceiptSnapshot.totalBytes,
        recordReceiptSnapshot.expectedBytes,
        recordReceiptSnapshot.networkCost);
    mReceipt.stopInfoJson = jsonStr;
    // Stop codes that Util marks as retryable go to onFailure with the JSON as the message.
    // Otherwise code 2 goes to onPaused and any other code to onStart.
    if (delegate != null) {
      if (Util.needRetryOnThisStopReasonCode(stopReason)) {
        delegate.onFailure(new Exception(jsonStr), mReceipt);
      } else {
        if (this.stopReason == 2) {
          delegate.onPaused(mReceipt);
        } else {
          delegate.onStart(mReceipt);
        }
      }
    }
  }

  @Override
  public void onSessionClosed(int closeReason, long completedLength, long spentTimeMills,
      long currentCacheSize, String cachedKey, boolean isCompleted) {
    if (delegate != null) {
      delegate.onRemoved(mReceipt);
    }
  }
}
