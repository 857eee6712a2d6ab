/*
 * Stream consumer for a Boolean auto-play flag: the value is stored in the presenter's
 * isAutoPlayEnabled first, then true emits the visible card position and false pauses the live
 * controller.
 */
package com.velbeno.gifshow.homepage.follow;

import io.reactivex.functions.Consumer;

final class AutoPlayFlagConsumer implements Consumer {
    private final HomeFollowLiveAutoPlayPresenter presenter;

    AutoPlayFlagConsumer(HomeFollowLiveAutoPlayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        // A null item throws NullPointerException when it is unboxed here.
        if (presenter.isAutoPlayEnabled = (Boolean) obj) {
            presenter.emitVisibleCardPosition();
            return;
        }
        presenter.liveController.pause();
    }
}
