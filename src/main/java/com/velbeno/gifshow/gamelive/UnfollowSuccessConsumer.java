/*
 * On a successful unfollow request, has GameFollowHelper post a GameTextEvent marking the game
 * unfollowed; the response is ignored.
 */
package com.velbeno.gifshow.gamelive;

import io.reactivex.functions.Consumer;

public final class UnfollowSuccessConsumer implements Consumer {
    private final GameFollowHelper helper;

    public UnfollowSuccessConsumer(GameFollowHelper helper) {
        this.helper = helper;
    }

    public final void accept(Object obj) {
        helper.postFollowState(false);
    }
}
