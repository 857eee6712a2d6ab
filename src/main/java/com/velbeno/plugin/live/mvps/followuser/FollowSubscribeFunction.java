/*
 * Guava Function passed to DisposableHelper.disposeAndThen. apply ignores its input, subscribes a
 * FollowStateConsumer to the user's observable, and returns the subscription so the presenter can
 * dispose it.
 */
package com.velbeno.plugin.live.mvps.followuser;

import com.velbeno.gifshow.entity.QUser;

final class FollowSubscribeFunction implements com.google.common.base.Function {
    private final LiveAudienceFollowUserPresenter presenter;
    private final QUser user;

    FollowSubscribeFunction(LiveAudienceFollowUserPresenter presenter, QUser user) {
        this.presenter = presenter;
        this.user = user;
    }

    @Override
    public final Object apply(Object input) {
        return user.observable().subscribe(new FollowStateConsumer(presenter));
    }
}
