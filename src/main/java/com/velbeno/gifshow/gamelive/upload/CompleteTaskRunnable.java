package com.velbeno.gifshow.gamelive.upload;

/**
 * Posted to the main thread after success; drops the worker from GameLiveUploadManager.
 */
final class CompleteTaskRunnable implements Runnable {
    private final UploadWorker worker;

    CompleteTaskRunnable(UploadWorker worker) {
        this.worker = worker;
    }

    @Override
    public final void run() {
        GameLiveUploadManager.UploadManagerHolder.getInstance().remove(worker.uploadInfo.getUploadId());
    }

}
