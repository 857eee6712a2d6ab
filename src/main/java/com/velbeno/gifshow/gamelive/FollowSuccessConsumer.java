/*
 * On a successful follow request, has GameFollowHelper post a GameTextEvent marking the game
 * followed; the response value is ignored.
 */
package com.velbeno.gifshow.gamelive;

import io.reactivex.functions.Consumer;

final class FollowSuccessConsumer implements Consumer {
    private final GameFollowHelper helper;

    FollowSuccessConsumer(GameFollowHelper helper) {
        this.helper = helper;
    }

    public final void accept(Object obj) {
        helper.postFollowState(true);
    }
}
