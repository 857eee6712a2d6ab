/*
 * Error consumer for an unlike request: casts the incoming error to Throwable and passes it to
 * handleLikeError with isLike false.
 */
package com.velbeno.gifshow.operations;

import io.reactivex.functions.Consumer;

final class UnlikeErrorConsumer implements Consumer {

    private final PhotoLikeOperation operation;

    UnlikeErrorConsumer(PhotoLikeOperation photoLikeOperation) {
        this.operation = photoLikeOperation;
    }

    @Override
    public final void accept(Object obj) {
        this.operation.handleLikeError((Throwable) obj, false);
    }
}
