/*
 * Guava Function that ignores its input, subscribes a LikeRefreshConsumer to the presenter's
 * like-state subject and returns the resulting Disposable.
 */
package com.velbeno.gifshow.detail.presenter.noneslide;

import com.google.common.base.Function;

final class LikeSubscribeFunction implements Function {
    private final LikePresenter likePresenter;

    LikeSubscribeFunction(LikePresenter likePresenter) {
        this.likePresenter = likePresenter;
    }

    @Override
    public final Object apply(Object obj) {
        LikePresenter presenter = this.likePresenter;
        return presenter.likeStateSubject.subscribe(new LikeRefreshConsumer(presenter));
    }
}
