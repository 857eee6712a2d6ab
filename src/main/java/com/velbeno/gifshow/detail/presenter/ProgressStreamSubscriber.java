/*
 * A Function that subscribes a ProgressRefreshConsumer to the player holder's playStartSubject, so
 * every play start restarts the player. It returns the subscription and ignores its argument.
 */
package com.velbeno.gifshow.detail.presenter;

import com.google.common.base.Function;

final class ProgressStreamSubscriber implements Function {
    private final PlayProgressPresenter presenter;

    ProgressStreamSubscriber(PlayProgressPresenter playProgressPresenter) {
        this.presenter = playProgressPresenter;
    }

    @Override
    public final Object apply(Object obj) {
        PlayProgressPresenter playProgressPresenter = this.presenter;
        return playProgressPresenter.playerHolder.playStartSubject.subscribe(new ProgressRefreshConsumer(playProgressPresenter));
    }
}
