/*
 * Success consumer for a like request: logs a like success event only when the Boolean result is
 * true.
 */
package com.velbeno.gifshow.operations;

import io.reactivex.functions.Consumer;

final class LikeSuccessConsumer implements Consumer {

    private final PhotoLikeOperation operation;

    LikeSuccessConsumer(PhotoLikeOperation photoLikeOperation) {
        this.operation = photoLikeOperation;
    }

    @Override
    public final void accept(Object obj) {
        PhotoLikeOperation photoLikeOperation = this.operation;
        // A false result logs nothing. A null value throws on unboxing, and a non-Boolean value
        // throws ClassCastException.
        if (((Boolean) obj).booleanValue()) {
            photoLikeOperation.logLikeResult(true);
        }
    }
}
