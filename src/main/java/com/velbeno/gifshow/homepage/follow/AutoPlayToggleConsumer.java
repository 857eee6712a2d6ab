/*
 * Stream consumer for a Boolean selection value: it stores the value in the presenter's
 * isSelected, then true emits the visible card position and shows the auto-play tip, while false
 * pauses the live controller.
 */
package com.velbeno.gifshow.homepage.follow;

import io.reactivex.functions.Consumer;

final class AutoPlayToggleConsumer implements Consumer {
    private final HomeFollowLiveAutoPlayPresenter presenter;

    AutoPlayToggleConsumer(HomeFollowLiveAutoPlayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        if (presenter.isSelected = (Boolean) obj) {
            presenter.emitVisibleCardPosition();
            presenter.showAutoPlayTip();
            return;
        }
        presenter.liveController.pause();
    }
}
