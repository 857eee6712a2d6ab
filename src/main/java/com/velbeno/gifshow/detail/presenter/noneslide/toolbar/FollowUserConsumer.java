/*
 * Handles each emitted user by casting it to QUser and calling the presenter's updateVisibility
 * with true. An item that is not a QUser fails the cast.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.toolbar;

import io.reactivex.functions.Consumer;

import com.velbeno.gifshow.entity.QUser;

final class FollowUserConsumer implements Consumer {
    private final FollowPresenter presenter;

    FollowUserConsumer(FollowPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        FollowPresenter followPresenter = this.presenter;
        followPresenter.updateVisibility((QUser) obj, true);
    }
}
