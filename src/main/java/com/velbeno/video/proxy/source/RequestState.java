/*
 * Holds one request's source, cache and two listeners together with a cancellation flag;
 * isCancelled and cancel both go through lock, so a cancel set on one thread is seen by another.
 */
package com.velbeno.video.proxy.source;

import com.velbeno.video.proxy.CacheListener;
import com.velbeno.video.proxy.DownloadReceipt;
import com.velbeno.video.proxy.cache.SourceCache;

public final class RequestState {

    public final Source source;
    public final SourceCache cache;
    public final DownloadReceipt listener;
    public final CacheListener callback;
    public final Object lock = new byte[0];

    public boolean cancelled;

    public RequestState(Source source, SourceCache cache, DownloadReceipt listener, CacheListener callback) {
        this.source = source;
        this.cache = cache;
        this.listener = listener;
        this.callback = callback;
    }

    public boolean isCancelled() {
        synchronized (lock) {
            return cancelled;
        }
    }

    public void cancel() {
        synchronized (lock) {
            cancelled = true;
        }
    }
}
