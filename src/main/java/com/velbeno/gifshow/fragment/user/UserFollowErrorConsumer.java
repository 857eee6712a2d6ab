package com.velbeno.gifshow.fragment.user;

import io.reactivex.functions.Consumer;

/**
 * The follow request failed. The row keeps its follow button; FollowUserHelper shows the error
 * after this runs, so nothing more is done here.
 */
final class UserFollowErrorConsumer implements Consumer<Throwable> {
    static final UserFollowErrorConsumer INSTANCE = new UserFollowErrorConsumer();

    private UserFollowErrorConsumer() {
    }

    @Override
    public final void accept(Throwable throwable) {
    }
}
