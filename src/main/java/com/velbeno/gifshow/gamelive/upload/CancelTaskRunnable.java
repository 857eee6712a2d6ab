package com.velbeno.gifshow.gamelive.upload;

/**
 * Posted to the main thread after a cancel; drops the worker from UploadManager2.
 */
final class CancelTaskRunnable implements Runnable {

    private final UploadWorker worker;

    CancelTaskRunnable(UploadWorker worker) {
        this.worker = worker;
    }

    @Override
    public final void run() {
        UploadManager2.UploadManagerHolder.getInstance().remove(worker.uploadInfo.getUploadId());
    }
}
