package com.velbeno.gifshow.freetraffic.pcid;

import com.velbeno.gifshow.freetraffic.AutoActiveRetryStore;

import io.reactivex.functions.Consumer;

final class SuccessConsumer implements Consumer {
    private final PcIdUploader owner;

    SuccessConsumer(PcIdUploader pcIdUploader) {
        this.owner = pcIdUploader;
    }

    @Override
    public final void accept(Object response) {
        // Clearing the field lets activate start a new run; the retry type is removed only on
        // success.
        this.owner.pendingDisposable = null;
        AutoActiveRetryStore.removeRetryType();
    }
}
