package com.velbeno.gifshow.detail.presenter;

/**
 * Run by the seek bar listener after a seek completes.
 */
final class ProgressSeekRunnable implements Runnable {
    private final PlayProgressPresenter$6 listener;

    ProgressSeekRunnable(PlayProgressPresenter$6 seekBarListener) {
        this.listener = seekBarListener;
    }

    @Override
    public final void run() {
        PlayProgressPresenter$6 seekBarListener = this.listener;
        // Resume playback after seeking unless the user paused manually
        if (!seekBarListener.presenter.pauseState.hasFlags()) {
            seekBarListener.presenter.player.start();
        }
        // The progress timer restarts even when playback stays paused.
        seekBarListener.presenter.startProgressTimer();
    }
}
