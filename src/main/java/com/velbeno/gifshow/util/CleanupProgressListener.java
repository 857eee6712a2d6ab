/*
 * Bridges cache-clearing progress into a CleanupProgressTask. Each callback stores current and
 * total on the task, which forwards them to its progress dialog, and the callback returns the
 * task's cancelled flag.
 */
package com.velbeno.gifshow.util;

import com.velbeno.retrofit.multipart.UploadProgressListener;

final class CleanupProgressListener implements UploadProgressListener {
    final CleanupProgressTask task;

    CleanupProgressListener(CleanupProgressTask task) {
        this.task = task;
    }

    // Returns whether the cleanup task has been cancelled.
    public final boolean onProgress(int current, int total) {
        this.task.setProgressRange(current, total);
        return this.task.cancelled.get();
    }
}
