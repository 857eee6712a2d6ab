/*
 * Supplies empty bodies for all nine CacheListener callbacks, so a subclass can react to a single
 * download event, such as onCompleted, and ignore the rest; being a CacheListener, such a partial
 * listener can sit in a ProxyListenerGroup beside full ones.
 */
package com.velbeno.video.proxy.tools;

import com.velbeno.video.proxy.CacheListener;
import com.velbeno.video.proxy.DownloadReceipt;

/**
 * A CacheListener that ignores every callback; subclasses override the ones they need.
 */
public abstract class ProxyListener implements CacheListener {
    /**
     * onFailure and onError both carry a Throwable; because these bodies are empty, neither is
     * logged or rethrown unless a subclass overrides it.
     */
    @Override
    public void onFailure(Throwable e, DownloadReceipt receipt) {
    }

    @Override
    public void onCompleted(DownloadReceipt receipt) {
    }

    @Override
    public void onError(Throwable e, DownloadReceipt receipt) {
    }

    @Override
    public void onCanceled(DownloadReceipt receipt) {
    }

    @Override
    public void onPaused(DownloadReceipt receipt) {
    }

    @Override
    public void onResumed(DownloadReceipt receipt) {
    }

    @Override
    public void onStart(DownloadReceipt receipt) {
    }

    @Override
    public void onProgress(long writeByte, long totalByte, DownloadReceipt receipt) {
    }

    @Override
    public void onRemoved(DownloadReceipt receipt) {
    }
}
