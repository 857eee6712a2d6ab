/*
 * Adapts the upgrade library's Downloader to DownloadManager. startDownload copies the URL,
 * destination, notification choice and install flag into a request, starts it, and returns the
 * integer that start gives back. An anonymous listener forwards start, progress, failure,
 * completion and cancel events to the upgrade listener, skipping each one when that listener is
 * null. Pending, paused, resumed and release events are not forwarded.
 */
package com.velbeno.gifshow.upgrade.impl;

import com.velbeno.download.DownloadManager;
import com.velbeno.download.DownloadTask;
import com.velbeno.upgrade.download.Downloader;
import com.velbeno.upgrade.download.DownloadListener;

/**
 * 更新下载
 */
public final class UpdateDownloader implements Downloader {

    @Override
    public final int startDownload(String downloadUrl, String destinationDir, String destinationFileName, boolean showNotification, boolean installAfterDownload, final DownloadListener listener) {
        DownloadTask.DownloadRequest downloadRequest = new DownloadTask.DownloadRequest(downloadUrl);
        downloadRequest.setDestinationDir(destinationDir);
        downloadRequest.setDestinationFileName(destinationFileName);
        if (showNotification) {
            downloadRequest.setNotificationVisibility(3);
        } else {
            downloadRequest.setNotificationVisibility(0);
        }
        downloadRequest.setInstallAfterDownload(installAfterDownload);

        // The anonymous listener is bound to the given listener, which may be null; each
        // forwarding method checks it separately.
        return DownloadManager.Holder.getInstance().start(downloadRequest, new com.velbeno.download.DownloadListener() {
            @Override
            public final void onProgress(DownloadTask downloadTask, int totalBytesRead, int contentLength) {
                if (listener != null) {
                    // The percentage is truncated, not rounded: 512 of 2048 bytes gives 25, and
                    // 1023 of 2048 gives 49. With a content length of 0, the double division
                    // yields infinity or NaN, which the int cast turns into Integer.MAX_VALUE or
                    // 0.
                    listener.onProgress((int) ((double) totalBytesRead / (double) contentLength * 100.0D));
                }
            }

            @Override
            public final void onRelease() {
            }

            @Override
            public final void onPending(DownloadTask downloadTask) {
            }

            @Override
            public final void onStarted(DownloadTask downloadTask) {
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public final void onFailed(DownloadTask downloadTask, Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable);
                }
            }

            @Override
            public final void onResumed(int sofar, int total) {
            }

            @Override
            public final void onCompleted(DownloadTask downloadTask) {
                if (listener != null) {
                    listener.onFinish();
                }
            }

            @Override
            public final void onPaused(int sofar, int total) {
            }

            @Override
            public final void onCanceled(DownloadTask downloadTask) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }
}
