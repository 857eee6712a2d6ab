/*
 * Whatever value the stream emits, this marks the presenter's gift as requested and tells its gift
 * box that the wallet has loaded; giftBoxView must already be set.
 */
package com.velbeno.plugin.live.mvps.gift;

import io.reactivex.functions.Consumer;

final class GiftEnableConsumer implements Consumer<Object> {
    private final LiveGiftPresenter presenter;

    GiftEnableConsumer(LiveGiftPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        LiveGiftPresenter presenter = this.presenter;
        presenter.giftRequested = true;
        presenter.giftBoxView.onWalletLoaded();
    }
}
