package com.velbeno.gifshow.download;

import com.velbeno.download.DownloadListener;
import com.velbeno.download.DownloadTask;

import java.io.IOException;

/**
 * A download listener that does nothing by itself: subclasses override the events they need,
 * either the listener's own or the shorter progress / completed / error / canceled. On completion
 * {@link #onDownloadFinished} runs first (e.g. to move the file); if it throws, the download ends
 * in {@link #error} instead of {@link #completed}.
 */
public abstract class DownloadCallback implements DownloadListener {
  /** The id of the task this listener was started with. */
  protected int downloadId;

  public void progress(DownloadTask task, int soFarBytes, int totalBytes) {
  }

  public void completed(DownloadTask task) {
  }

  public void error(DownloadTask task, Throwable e) {
  }

  public void canceled(DownloadTask task) {
  }

  public void onDownloadFinished(DownloadTask task) throws IOException {
  }

  @Override
  public void onPending(DownloadTask downloadTask) {
    downloadId = downloadTask.getId();
  }

  @Override
  public void onStarted(DownloadTask downloadTask) {
  }

  @Override
  public void onResumed(int soFarBytes, int totalBytes) {
  }

  @Override
  public void onProgress(DownloadTask downloadTask, int soFarBytes, int totalBytes) {
    progress(downloadTask, soFarBytes, totalBytes);
  }

  @Override
  public void onPaused(int soFarBytes, int totalBytes) {
  }

  @Override
  public void onCompleted(DownloadTask downloadTask) {
    try {
      onDownloadFinished(downloadTask);
    } catch (IOException e) {
      error(downloadTask, e);
      return;
    }
    completed(downloadTask);
  }

  @Override
  public void onFailed(DownloadTask downloadTask, Throwable throwable) {
    error(downloadTask, throwable);
  }

  @Override
  public void onCanceled(DownloadTask downloadTask) {
    canceled(downloadTask);
  }

  @Override
  public void onRelease() {
  }
}
