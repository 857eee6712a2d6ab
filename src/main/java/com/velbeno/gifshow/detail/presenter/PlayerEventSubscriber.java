/*
 * A Function that, when applied, subscribes a PlayerEventConsumer to the presenter's playerEvents
 * stream and returns the resulting subscription. Its argument is ignored.
 */
package com.velbeno.gifshow.detail.presenter;

import com.google.common.base.Function;

final class PlayerEventSubscriber implements Function {
    private final PlayProgressPresenter presenter;

    PlayerEventSubscriber(PlayProgressPresenter playProgressPresenter) {
        this.presenter = playProgressPresenter;
    }

    @Override
    public final Object apply(Object obj) {
        PlayProgressPresenter playProgressPresenter = this.presenter;
        return playProgressPresenter.playerEvents.subscribe(new PlayerEventConsumer(playProgressPresenter));
    }
}
