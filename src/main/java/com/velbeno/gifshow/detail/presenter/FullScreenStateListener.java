/*
 * Copies each Boolean a subject emits into the DetailLogPresenter's fullScreen field; a null value
 * would fail when unboxed.
 */
package com.velbeno.gifshow.detail.presenter;

import io.reactivex.functions.Consumer;

final class FullScreenStateListener implements Consumer {
    private final DetailLogPresenter presenter;

    FullScreenStateListener(DetailLogPresenter detailLogPresenter) {
        this.presenter = detailLogPresenter;
    }

    @Override
    public final void accept(Object obj) {
        this.presenter.fullScreen = (Boolean) obj;
    }
}
