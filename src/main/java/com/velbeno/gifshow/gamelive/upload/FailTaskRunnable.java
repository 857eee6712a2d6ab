package com.velbeno.gifshow.gamelive.upload;

/**
 * Posted to the main thread after a failure; drops the worker from GameLiveUploadManager.
 */
final class FailTaskRunnable implements Runnable {

    private final UploadWorker worker;

    FailTaskRunnable(UploadWorker worker) {
        this.worker = worker;
    }

    @Override
    public final void run() {
        GameLiveUploadManager.UploadManagerHolder.getInstance().remove(worker.uploadInfo.getUploadId());
    }
}
