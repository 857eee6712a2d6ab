/*
 * Counts references to an int key, starting at 1 for the creator. The release call that brings the
 * count to exactly zero passes the key to the callback.
 */
package com.kwai.video.arya.utils;

import java.util.concurrent.atomic.AtomicInteger;

public class RefCounter {
    private final AtomicInteger refCount = new AtomicInteger(1);
    private final ReleaseCallback callback;
    private int key = 0;


    public interface ReleaseCallback {
        void release(int key);
    }

    public RefCounter(ReleaseCallback callback, int value) {
        this.callback = callback;
        this.key = value;
    }

    public void retain() {
        refCount.incrementAndGet();
    }

    /**
     * Extra releases take the count below zero without calling back again; a null callback makes
     * release only count down.
     */
    public void release() {
        if (refCount.decrementAndGet() == 0 && callback != null) {
            callback.release(key);
        }
    }
}
