/*
 * A Runnable that sets the presenter's seek bar progress to zero. PlayerEventConsumer posts it to
 * the UI thread on RE_INIT.
 */
package com.velbeno.gifshow.detail.presenter;

final class ResetSeekBarTask implements Runnable {
    private final PlayProgressPresenter presenter;

    ResetSeekBarTask(PlayProgressPresenter playProgressPresenter) {
        this.presenter = playProgressPresenter;
    }

    @Override
    public final void run() {
        this.presenter.mSeekBar.setProgress(0);
    }
}
