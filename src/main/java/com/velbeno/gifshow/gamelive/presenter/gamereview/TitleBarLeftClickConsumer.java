/*
 * Forwards each item from an Rx stream to the title bar presenter's onLeftClick and ignores the
 * item itself, so each item acts like a left button press.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereview;

import io.reactivex.functions.Consumer;

final class TitleBarLeftClickConsumer implements Consumer {
    private final GameReviewTitleBarPresenter presenter;

    TitleBarLeftClickConsumer(GameReviewTitleBarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        this.presenter.onLeftClick();
    }
}
