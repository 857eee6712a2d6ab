package com.velbeno.gifshow.gamelive.upload;

/**
 * Posted to the main thread after success; drops the worker from UploadManager2.
 */
final class CompleteTaskRunnable implements Runnable {
    private final UploadWorker worker;

    CompleteTaskRunnable(UploadWorker worker) {
        this.worker = worker;
    }

    @Override
    public final void run() {
        UploadManager2.UploadManagerHolder.getInstance().remove(worker.uploadInfo.getUploadId());
    }

}
