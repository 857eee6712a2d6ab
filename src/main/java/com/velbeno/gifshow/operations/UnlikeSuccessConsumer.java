/*
 * Success consumer for an unlike request: logs an unlike success event only when the Boolean
 * result is true.
 */
package com.velbeno.gifshow.operations;

import io.reactivex.functions.Consumer;

final class UnlikeSuccessConsumer implements Consumer {

    private final PhotoLikeOperation operation;

    UnlikeSuccessConsumer(PhotoLikeOperation photoLikeOperation) {
        this.operation = photoLikeOperation;
    }

    @Override
    public final void accept(Object obj) {
        PhotoLikeOperation photoLikeOperation = this.operation;
        // A false result logs nothing, and a null value throws on unboxing.
        if (((Boolean) obj).booleanValue()) {
            photoLikeOperation.logLikeResult(false);
        }
    }
}
