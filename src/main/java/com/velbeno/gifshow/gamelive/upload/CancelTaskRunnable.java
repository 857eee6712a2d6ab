package com.velbeno.gifshow.gamelive.upload;

/**
 * Posted to the main thread after a cancel; drops the worker from GameLiveUploadManager.
 */
final class CancelTaskRunnable implements Runnable {

    private final UploadWorker worker;

    CancelTaskRunnable(UploadWorker worker) {
        this.worker = worker;
    }

    @Override
    public final void run() {
        GameLiveUploadManager.UploadManagerHolder.getInstance().remove(worker.uploadInfo.getUploadId());
    }
}
