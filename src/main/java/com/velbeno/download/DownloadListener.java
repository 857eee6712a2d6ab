package com.velbeno.download;

/**
 * Events of one download task, delivered on the main thread in this order: pending, started (or
 * resumed), progress..., then one of completed, failed, paused, canceled or low storage. Released
 * comes when the manager forgets the task.
 */
public interface DownloadListener {

  void onPending(DownloadTask downloadTask);

  void onStarted(DownloadTask downloadTask);

  void onResumed(int soFarBytes, int totalBytes);

  void onProgress(DownloadTask downloadTask, int soFarBytes, int totalBytes);

  void onPaused(int soFarBytes, int totalBytes);

  void onCompleted(DownloadTask downloadTask);

  void onFailed(DownloadTask downloadTask, Throwable throwable);

  void onCanceled(DownloadTask downloadTask);

  /** The target's disk has no room for the rest of the file; the task stops as paused. */
  default void onLowStorage() {
  }

  void onRelease();
}
