/*
 * Callbacks that report a download's lifecycle, each given the DownloadReceipt concerned;
 * onProgress also receives the bytes written and the total byte count.
 */
package com.velbeno.video.proxy;

public interface CacheListener {
  void onFailure(Throwable e, DownloadReceipt receipt);

  void onCompleted(DownloadReceipt receipt);

  void onError(Throwable e, DownloadReceipt receipt);

  void onCanceled(DownloadReceipt receipt);

  void onPaused(DownloadReceipt receipt);

  void onResumed(DownloadReceipt receipt);

  void onStart(DownloadReceipt receipt);

  void onProgress(long writeByte, long totalByte, DownloadReceipt receipt);

  void onRemoved(DownloadReceipt receipt);
}
