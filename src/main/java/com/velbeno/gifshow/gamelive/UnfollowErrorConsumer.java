/*
 * Forwards a failed unfollow request's Throwable to GameFollowHelper.postFollowFailure with
 * followed set to false, which posts the game back as followed.
 */
package com.velbeno.gifshow.gamelive;

import io.reactivex.functions.Consumer;

public final class UnfollowErrorConsumer implements Consumer {
    private final GameFollowHelper helper;

    public UnfollowErrorConsumer(GameFollowHelper helper) {
        this.helper = helper;
    }

    public final void accept(Object obj) {
        this.helper.postFollowFailure(false, (Throwable) obj);
    }
}
