/*
 * Handles a failed like request by handing the error, and the like status captured at
 * construction, to the helper.
 */
package com.velbeno.gifshow.gamelive;

import io.reactivex.functions.Consumer;

/**
 * 喜欢报错
 */

public final class ThrowableConsumer implements Consumer {
    private final ReviewLikeHelper helper;
    private final int likeStatus;

    public ThrowableConsumer(ReviewLikeHelper helper, int likeStatus) {
        this.helper = helper;
        this.likeStatus = likeStatus;
    }

    @Override
    public final void accept(Object object) {
        helper.onLikeError((Throwable) object, likeStatus);
    }
}
