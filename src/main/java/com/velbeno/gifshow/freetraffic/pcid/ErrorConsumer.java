/*
 * Error handler for the pc id upload chain: it clears the owner's pendingDisposable so activate
 * can start a new run.
 */
package com.velbeno.gifshow.freetraffic.pcid;

import io.reactivex.functions.Consumer;

final class ErrorConsumer implements Consumer {
    private final PcIdUploader owner;

    ErrorConsumer(PcIdUploader pcIdUploader) {
        this.owner = pcIdUploader;
    }

    @Override
    public final void accept(Object throwable) {
        this.owner.pendingDisposable = null;
    }
}
