/*
 * Forwards a failed follow request's Throwable to GameFollowHelper.postFollowFailure with followed
 * set to true, which posts the game back as unfollowed.
 */
package com.velbeno.gifshow.gamelive;

import io.reactivex.functions.Consumer;

final class FollowErrorConsumer implements Consumer {
    private final GameFollowHelper helper;

    FollowErrorConsumer(GameFollowHelper helper) {
        this.helper = helper;
    }

    public final void accept(Object obj) {
        this.helper.postFollowFailure(true, (Throwable) obj);
    }
}
