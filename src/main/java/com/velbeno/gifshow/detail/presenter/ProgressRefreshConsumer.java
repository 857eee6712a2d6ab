/*
 * Each emission from playStartSubject restarts the presenter's player: stopPlayer runs first, then
 * startPlayer, and the emitted value is ignored.
 */
package com.velbeno.gifshow.detail.presenter;

import io.reactivex.functions.Consumer;

final class ProgressRefreshConsumer implements Consumer {
    private final PlayProgressPresenter presenter;

    ProgressRefreshConsumer(PlayProgressPresenter playProgressPresenter) {
        this.presenter = playProgressPresenter;
    }

    @Override
    public final void accept(Object obj) {
        PlayProgressPresenter playProgressPresenter = this.presenter;
        playProgressPresenter.stopPlayer();
        playProgressPresenter.startPlayer();
    }
}
