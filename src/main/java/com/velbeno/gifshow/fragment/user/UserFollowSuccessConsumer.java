package com.velbeno.gifshow.fragment.user;

import com.velbeno.gifshow.entity.QUser;

import io.reactivex.functions.Consumer;

/**
 * The follow request succeeded: the row swaps its follow button for the right arrow at once.
 */
final class UserFollowSuccessConsumer implements Consumer<QUser> {
    private final UserFollowPresenter presenter;

    UserFollowSuccessConsumer(UserFollowPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(QUser user) {
        this.presenter.updateFollowState(user);
    }
}
