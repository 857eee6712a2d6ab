package com.velbeno.gifshow.detail.presenter;

import com.google.common.base.Function;

/**
 * Subscribes the presenter to its play module's play-start subject and returns the subscription. The
 * argument is ignored, and each call adds a new subscription.
 */
final class ProgressSubscribeFunction implements Function {
    private final DownloadProgressPresenter presenter;

    ProgressSubscribeFunction(DownloadProgressPresenter downloadProgressPresenter) {
        this.presenter = downloadProgressPresenter;
    }

    @Override
    public final Object apply(Object obj) {
        DownloadProgressPresenter presenter = this.presenter;
        return presenter.detailParam.playStartSubject.subscribe(new ProgressRefreshListener(presenter));
    }
}
