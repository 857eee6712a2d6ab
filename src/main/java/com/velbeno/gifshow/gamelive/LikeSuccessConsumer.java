/*
 * On a successful like request, has ReviewLikeHelper set the review's like status to 1; the
 * response value is ignored.
 */
package com.velbeno.gifshow.gamelive;

import io.reactivex.functions.Consumer;

final class LikeSuccessConsumer implements Consumer {
    private final ReviewLikeHelper helper;

    LikeSuccessConsumer(ReviewLikeHelper helper) {
        this.helper = helper;
    }

    public final void accept(Object obj) {
        this.helper.applyLikeStatus(1);
    }
}
