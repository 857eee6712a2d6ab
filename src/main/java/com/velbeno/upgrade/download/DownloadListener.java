/*
 * Lifecycle events of one file download, with progress in percent.
 */
package com.velbeno.upgrade.download;

public interface DownloadListener {

  void onStart();

  void onCancel();

  void onError(Throwable error);

  void onProgress(int percent);

  void onFinish();
}
