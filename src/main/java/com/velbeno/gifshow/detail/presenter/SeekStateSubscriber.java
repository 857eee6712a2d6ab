/*
 * A Function that subscribes a ScreenVisibleConsumer to the presenter's detailEvents stream and
 * returns the subscription. Screen visibility changes then update the control panel and seek bar.
 */
package com.velbeno.gifshow.detail.presenter;

import com.google.common.base.Function;

final class SeekStateSubscriber implements Function {
    private final PlayProgressPresenter presenter;

    SeekStateSubscriber(PlayProgressPresenter playProgressPresenter) {
        this.presenter = playProgressPresenter;
    }

    @Override
    public final Object apply(Object obj) {
        PlayProgressPresenter playProgressPresenter = this.presenter;
        return playProgressPresenter.detailEvents.subscribe(new ScreenVisibleConsumer(playProgressPresenter));
    }
}
