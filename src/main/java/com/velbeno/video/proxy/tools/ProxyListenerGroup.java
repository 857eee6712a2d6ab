/*
 * Fans each CacheListener callback out to several listeners: every method walks the list given to
 * the constructor in its iteration order and forwards the same arguments unchanged. The list is
 * stored by reference, so later additions or removals by its owner change who is told the next
 * event. No listener's result or failure is collected; the group only relays.
 */
package com.velbeno.video.proxy.tools;

import com.velbeno.video.proxy.CacheListener;
import com.velbeno.video.proxy.DownloadReceipt;

import java.util.List;

/** Passes every download callback to each listener of the list, in order. */
public class ProxyListenerGroup implements CacheListener {
    /**
     * Kept exactly as passed, with no null check, so a null list fails with a NullPointerException
     * only at the first callback.
     */
    private final List<CacheListener> listeners;

    public ProxyListenerGroup(List<CacheListener> listeners) {
        this.listeners = listeners;
    }

    @Override
    public void onFailure(Throwable e, DownloadReceipt receipt) {
        // A listener that throws ends the loop, so the listeners after it miss this event and the
        // exception reaches whoever reported the failure.
        for (CacheListener listener : listeners) {
            listener.onFailure(e, receipt);
        }
    }

    @Override
    public void onCompleted(DownloadReceipt receipt) {
        for (CacheListener listener : listeners) {
            listener.onCompleted(receipt);
        }
    }

    @Override
    public void onError(Throwable e, DownloadReceipt receipt) {
        for (CacheListener listener : listeners) {
            listener.onError(e, receipt);
        }
    }

    @Override
    public void onCanceled(DownloadReceipt receipt) {
        for (CacheListener listener : listeners) {
            listener.onCanceled(receipt);
        }
    }

    @Override
    public void onPaused(DownloadReceipt receipt) {
        for (CacheListener listener : listeners) {
            listener.onPaused(receipt);
        }
    }

    @Override
    public void onResumed(DownloadReceipt receipt) {
        for (CacheListener listener : listeners) {
            listener.onResumed(receipt);
        }
    }

    @Override
    public void onStart(DownloadReceipt receipt) {
        for (CacheListener listener : listeners) {
            listener.onStart(receipt);
        }
    }

    @Override
    public void onProgress(long writeByte, long totalByte, DownloadReceipt receipt) {
        // Progress steps are passed on as received, with no throttling, so every listener gets
        // each step at the reporting rate.
        for (CacheListener listener : listeners) {
            listener.onProgress(writeByte, totalByte, receipt);
        }
    }

    @Override
    public void onRemoved(DownloadReceipt receipt) {
        for (CacheListener listener : listeners) {
            listener.onRemoved(receipt);
        }
    }
}
