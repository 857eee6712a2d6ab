/*
 * Runs after a resource zip finishes downloading: it unpacks the zip for its category and, if
 * unpacking fails, retries from the next CDN prefix. Failure is broadcast only when no later
 * prefix is left.
 */
package com.velbeno.gifshow.util.resource;

import com.velbeno.download.DownloadTask;

import java.io.File;

final class DownloadCompleteTask implements Runnable {
  private final DownloadTask downloadTask;
  private final ResourceManager.Category category;
  private final String url;
  DownloadCompleteTask(DownloadTask task, ResourceManager.Category category, String url) {
    this.downloadTask = task;
    this.category = category;
    this.url = url;
  }

  @Override
  public final void run() {
    boolean success =
        ResourceManager.unzipResource(
            new File(downloadTask.getTargetFilePath()), category);
    // False also covers a zip file that no longer exists.
    if (!success) {
      success = ResourceManager.tryNextCdn(url, category);
      if (!success) {
        ResourceManager.sendFailedStatus(category);
      }
    }
  }
}
