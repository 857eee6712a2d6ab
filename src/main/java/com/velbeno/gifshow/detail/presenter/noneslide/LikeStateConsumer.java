/*
 * Copies each emitted Boolean into the like helper's fullScreen field. Values that arrive while
 * the helper is null are dropped.
 */
package com.velbeno.gifshow.detail.presenter.noneslide;

import io.reactivex.functions.Consumer;

final class LikeStateConsumer implements Consumer {
    private final LikePresenter likePresenter;

    LikeStateConsumer(LikePresenter likePresenter) {
        this.likePresenter = likePresenter;
    }

    @Override
    public final void accept(Object obj) {
        Boolean bool = (Boolean) obj;
        if (likePresenter.likeHelper != null) {
            likePresenter.likeHelper.fullScreen = bool;
        }
    }
}
