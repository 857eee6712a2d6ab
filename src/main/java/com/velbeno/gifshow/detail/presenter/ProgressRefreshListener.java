/*
 * Calls refreshProgress on a DownloadProgressPresenter for every emitted item, whatever its value.
 */
package com.velbeno.gifshow.detail.presenter;

import io.reactivex.functions.Consumer;

final class ProgressRefreshListener implements Consumer {
    private final DownloadProgressPresenter presenter;

    ProgressRefreshListener(DownloadProgressPresenter downloadProgressPresenter) {
        this.presenter = downloadProgressPresenter;
    }

    @Override
    public final void accept(Object obj) {
        this.presenter.refreshProgress();
    }
}
