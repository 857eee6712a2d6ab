/*
 * A Runnable run after a seek. It resumes playback when no pause flag is set and restarts the
 * progress timer.
 */
package com.velbeno.gifshow.detail.presenter;

final class ProgressSeekRunnable implements Runnable {
    private final PlayProgressPresenter listener;

    ProgressSeekRunnable(PlayProgressPresenter seekBarListener) {
        this.listener = seekBarListener;
    }

    @Override
    public final void run() {
        PlayProgressPresenter seekBarListener = this.listener;
        // Resume playback after seeking unless the user paused manually
        if (!seekBarListener.pauseState.hasFlags()) {
            seekBarListener.player.start();
        }
        // The timer restarts even when playback stays paused.
        seekBarListener.startProgressTimer();
    }
}
