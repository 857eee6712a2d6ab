/*
 * Passes a failed like request's Throwable to ReviewLikeHelper.onLikeError, together with the like
 * status the review had before the request, so that the helper can restore it.
 */
package com.velbeno.gifshow.gamelive;

import io.reactivex.functions.Consumer;

final class LikeErrorConsumer implements Consumer {
    private final ReviewLikeHelper helper;
    private final int originalStatus;

    LikeErrorConsumer(ReviewLikeHelper helper, int originalStatus) {
        this.helper = helper;
        this.originalStatus = originalStatus;
    }

    public final void accept(Object obj) {
        this.helper.onLikeError((Throwable) obj, this.originalStatus);
    }
}
