/*
 * Handles a successful like response by ignoring the emitted value and setting the helper's like
 * status to 2.
 */
package com.velbeno.gifshow.gamelive;

import io.reactivex.functions.Consumer;

/**
 * 喜欢
 */

public final class GameLiveConsumer implements Consumer {
    private final ReviewLikeHelper helper;

    public GameLiveConsumer(ReviewLikeHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void accept(Object object) {
        helper.applyLikeStatus(2);
    }
}
