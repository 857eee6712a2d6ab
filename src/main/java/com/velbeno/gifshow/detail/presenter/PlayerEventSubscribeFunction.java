/*
 * Ignores its argument, subscribes a ReInitListener to the presenter's playerEvents and returns
 * the subscription; each call adds another subscriber.
 */
package com.velbeno.gifshow.detail.presenter;

import com.google.common.base.Function;

final class PlayerEventSubscribeFunction implements Function {
    private final DownloadProgressPresenter presenter;

    PlayerEventSubscribeFunction(DownloadProgressPresenter downloadProgressPresenter) {
        this.presenter = downloadProgressPresenter;
    }

    @Override
    public final Object apply(Object obj) {
        DownloadProgressPresenter presenter = this.presenter;
        return presenter.playerEvents.subscribe(new ReInitListener(presenter));
    }
}
