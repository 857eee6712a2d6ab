/*
 * Forwards multipart byte progress for one picture index to ImageUploadTask.updateProgress,
 * ignores the total size and returns the task's cancelled flag.
 */
package com.velbeno.gifshow.gamelive.upload;

import com.velbeno.retrofit.multipart.UploadProgressListener;

final class PartProgressListener implements UploadProgressListener {
    private final ImageUploadTask task;
    private final int index;

    PartProgressListener(ImageUploadTask task, int index) {
        this.task = task;
        this.index = index;
    }

    @Override
    public final boolean onProgress(int bytesWritten, int totalSize) {
        return task.updateProgress(index, bytesWritten);
    }
}
