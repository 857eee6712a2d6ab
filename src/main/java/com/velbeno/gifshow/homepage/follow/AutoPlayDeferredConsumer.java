/*
 * Stream consumer that ignores the emitted item. Instead of calling emitVisibleCardPosition
 * directly inside accept, it hands that call to ThreadUtils.postDelayed with a 0L delay.
 */
package com.velbeno.gifshow.homepage.follow;

import com.velbeno.utility.ThreadUtils;

import io.reactivex.functions.Consumer;

final class AutoPlayDeferredConsumer implements Consumer {
    private final HomeFollowLiveAutoPlayPresenter presenter;

    AutoPlayDeferredConsumer(HomeFollowLiveAutoPlayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        HomeFollowLiveAutoPlayPresenter presenter = this.presenter;
        ThreadUtils.postDelayed(() -> presenter.emitVisibleCardPosition(), 0L);
    }
}
