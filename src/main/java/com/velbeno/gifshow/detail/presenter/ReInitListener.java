/*
 * Calls refreshProgress on a DownloadProgressPresenter when a RE_INIT player event arrives; every
 * other event is ignored.
 */
package com.velbeno.gifshow.detail.presenter;

import com.velbeno.gifshow.detail.event.PlayerEvent;

import io.reactivex.functions.Consumer;

final class ReInitListener implements Consumer {
    private final DownloadProgressPresenter presenter;

    ReInitListener(DownloadProgressPresenter downloadProgressPresenter) {
        this.presenter = downloadProgressPresenter;
    }

    @Override
    public final void accept(Object obj) {
        DownloadProgressPresenter presenter = this.presenter;
        // A value that is not a PlayerEvent fails this cast instead of being skipped.
        if ((PlayerEvent) obj == PlayerEvent.RE_INIT) {
            presenter.refreshProgress();
        }
    }
}
