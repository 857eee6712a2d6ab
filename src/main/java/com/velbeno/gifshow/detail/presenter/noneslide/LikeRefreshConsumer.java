/*
 * Calls doLike on the like presenter for every Boolean it receives. The value is unboxed but
 * otherwise ignored.
 */
package com.velbeno.gifshow.detail.presenter.noneslide;

import io.reactivex.functions.Consumer;

final class LikeRefreshConsumer implements Consumer {
    private final LikePresenter likePresenter;

    LikeRefreshConsumer(LikePresenter likePresenter) {
        this.likePresenter = likePresenter;
    }

    @Override
    public final void accept(Object obj) {
        ((Boolean) obj).booleanValue();
        likePresenter.doLike();
    }
}
