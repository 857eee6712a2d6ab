/*
 * Does the same as GiftEnableConsumer: on any emitted value it sets giftRequested and calls
 * onWalletLoaded on the gift box, which must not be null.
 */
package com.velbeno.plugin.live.mvps.gift;

import io.reactivex.functions.Consumer;

final class GiftEnableConsumerAlt implements Consumer<Object> {
    private final LiveGiftPresenter presenter;

    GiftEnableConsumerAlt(LiveGiftPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        LiveGiftPresenter presenter = this.presenter;
        presenter.giftRequested = true;
        presenter.giftBoxView.onWalletLoaded();
    }
}
