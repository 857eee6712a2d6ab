/*
 * A runnable that unchecks the presenter's mBtn and then, in that order, asks the presenter to
 * toggle lyric mode.
 */
package com.velbeno.gifshow.detail.presenter.lyric;

final class ToggleLyricModeTask implements Runnable {
    private final LyricTogglePresenter presenter;

    ToggleLyricModeTask(LyricTogglePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        LyricTogglePresenter lyricTogglePresenter = this.presenter;
        lyricTogglePresenter.mBtn.setChecked(false);
        lyricTogglePresenter.toggleLyricMode();
    }
}
