/*
 * A Function that subscribes a PlayingStateConsumer to the presenter's pauseEvents stream and
 * returns the subscription. Its argument is not used.
 */
package com.velbeno.gifshow.detail.presenter;

import com.google.common.base.Function;

final class PlayingStateSubscriber implements Function {
    private final PlayProgressPresenter presenter;

    PlayingStateSubscriber(PlayProgressPresenter playProgressPresenter) {
        this.presenter = playProgressPresenter;
    }

    @Override
    public final Object apply(Object obj) {
        PlayProgressPresenter playProgressPresenter = this.presenter;
        return playProgressPresenter.pauseEvents.subscribe(new PlayingStateConsumer(playProgressPresenter));
    }
}
