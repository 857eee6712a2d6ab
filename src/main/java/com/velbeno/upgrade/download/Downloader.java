/*
 * Starts a file download and returns an id for it.
 */
package com.velbeno.upgrade.download;

public interface Downloader {

  int startDownload(String url, String destinationDir, String fileName, boolean showNotification,
      boolean forceReDownload, DownloadListener listener);
}
