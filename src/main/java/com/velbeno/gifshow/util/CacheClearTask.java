/*
 * Runnable that runs CacheUtil.clearAllCaches with the given listener, which may be null. It holds
 * the byte.class monitor while doing so, so two runs of this task never overlap.
 */
package com.velbeno.gifshow.util;

import com.velbeno.retrofit.multipart.UploadProgressListener;

final class CacheClearTask implements Runnable {
    private final UploadProgressListener callback;

    CacheClearTask(UploadProgressListener cb) {
        this.callback = cb;
    }

    public final void run() {
        synchronized (byte.class) {
            CacheUtil.clearAllCaches(this.callback);
        }
    }
}
