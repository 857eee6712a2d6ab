/*
 * Error consumer for a like request: casts the incoming error to Throwable and passes it to
 * handleLikeError with isLike true.
 */
package com.velbeno.gifshow.operations;

import io.reactivex.functions.Consumer;

final class LikeErrorConsumer implements Consumer {

    private final PhotoLikeOperation operation;

    LikeErrorConsumer(PhotoLikeOperation photoLikeOperation) {
        this.operation = photoLikeOperation;
    }

    @Override
    public final void accept(Object obj) {
        this.operation.handleLikeError((Throwable) obj, true);
    }
}
