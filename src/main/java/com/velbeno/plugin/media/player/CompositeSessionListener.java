/*
 * Fans each cache-session callback out to every registered listener, in the order they were added.
 * It also keeps the arguments of the latest onSessionStart, so a listener added mid-session is
 * replayed that start at once. No other event is replayed. Adding the same listener twice makes it
 * get every callback twice.
 */
package com.velbeno.plugin.media.player;

import com.kwai.cache.CacheSessionListener;

import java.util.ArrayList;
import java.util.List;

public final class CompositeSessionListener implements CacheSessionListener {

  private List<CacheSessionListener> listeners = new ArrayList<>();
  /**
   * Stays set after clearListeners, so listeners added later still receive the replay.
   */
  private volatile SessionInfo lastSession;

  public void addListener(CacheSessionListener listener) {
    listeners.add(listener);
    // Only the session start is replayed. Earlier progress or stop events are not.
    if (lastSession != null) {
      listener.onSessionStart(lastSession.url, lastSession.offset, lastSession.cachedBytes,
          lastSession.totalBytes);
    }
  }

  /**
   * An immutable record of one onSessionStart call, kept only for replay.
   */
  private static final class SessionInfo {

    final String url;
    final long offset;
    final long cachedBytes;
    final long totalBytes;

    public SessionInfo(String url, long offset, long cachedBytes, long totalBytes) {
      this.url = url;
      this.offset = offset;
      this.cachedBytes = cachedBytes;
      this.totalBytes = totalBytes;
    }
  }

  @Override
  public void onSessionStart(String url, long offset, long cachedBytes, long totalBytes) {
    // Saved before the fan-out, so the replay data is current even if a listener's callback adds
    // another listener.
    lastSession = new SessionInfo(url, offset, cachedBytes, totalBytes);
    for (CacheSessionListener listener : listeners) {
      listener.onSessionStart(url, offset, cachedBytes, totalBytes);
    }
  }

  @Override
  public void onDownloadStarted(long l, String url, String backupUrl, String cdnResourceId,
      int retryCount, long totalLengthExpectedWithoutRange) {
    for (CacheSessionListener listener : listeners) {
      listener.onDownloadStarted(l, url, backupUrl, cdnResourceId, retryCount,
          totalLengthExpectedWithoutRange);
    }
  }

  @Override
  public void onDownloadProgress(long downloadedBytes, long totalBytes) {
    for (CacheSessionListener listener : listeners) {
      listener.onDownloadProgress(downloadedBytes, totalBytes);
    }
  }

  @Override
  public void onDownloadPaused() {
    for (CacheSessionListener listener : listeners) {
      listener.onDownloadPaused();
    }
  }

  @Override
  public void onDownloadResumed() {
    for (CacheSessionListener listener : listeners) {
      listener.onDownloadResumed();
    }
  }

  @Override
  public void onDownloadStopped(int stopReason, long readLength, long elapsed, String tag,
      int errorCode, String stoppedReason, String sessionUuid, String downloadUuid) {
    for (CacheSessionListener listener : listeners) {
      listener.onDownloadStopped(stopReason, readLength, elapsed, tag, errorCode, stoppedReason,
          sessionUuid, downloadUuid);
    }
  }

  @Override
  public void onSessionClosed(int closeReason, long completedLength, long spentTimeMills,
      long currentCacheSize, String cachedKey, boolean isCompleted) {
    for (CacheSessionListener listener : listeners) {
      listener
          .onSessionClosed(closeReason, completedLength, spentTimeMills, currentCacheSize, cachedKey,
              isCompleted);
    }
  }

  public void clearListeners() {
    listeners.clear();
  }
}
