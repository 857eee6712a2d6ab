/*
 * Stateless RxJava consumer shared through INSTANCE; it ignores its value and resets the set-alias
 * hint preference through clearFollowHint.
 */
package com.velbeno.plugin.live.mvps.followuser;

import io.reactivex.functions.Consumer;

final class FollowHideConsumer implements Consumer {
    static final Consumer INSTANCE = new FollowHideConsumer();



    private FollowHideConsumer(){

    }



    @Override
    public void accept(Object value) {
        LiveAudienceFollowUserPresenter.clearFollowHint();
    }
}
