/*
 * Reacts to player events for the progress presenter. START shows the controls, and PAUSE stops
 * the progress timer while playing. RE_INIT during playback clears the pending seek and resets the
 * seek bar to zero.
 */
package com.velbeno.gifshow.detail.presenter;

import com.velbeno.gifshow.detail.event.PlayerEvent;
import com.velbeno.utility.ThreadUtils;

import io.reactivex.functions.Consumer;

final class PlayerEventConsumer implements Consumer {
    private final PlayProgressPresenter presenter;

    PlayerEventConsumer(PlayProgressPresenter playProgressPresenter) {
        this.presenter = playProgressPresenter;
    }

    @Override
    public final void accept(Object obj) {
        PlayProgressPresenter playProgressPresenter = this.presenter;
        PlayerEvent playerEvent = (PlayerEvent) obj;
        if (playerEvent == PlayerEvent.START) {
            playProgressPresenter.toggleControls(true);
        } else if (playerEvent == PlayerEvent.PAUSE) {
            if (playProgressPresenter.isPlaying) {
                playProgressPresenter.stopProgressTimer();
            }
        } else if (playerEvent == PlayerEvent.RE_INIT && playProgressPresenter.isPlaying) {
            // Only handled while isPlaying, so RE_INIT is ignored when nothing is playing.
            playProgressPresenter.pendingSeekTime = 0L;
            // ResetSeekBarTask changes the SeekBar view, so it runs on the UI thread.
            ThreadUtils.runOnUiThread(new ResetSeekBarTask(playProgressPresenter));
        }
    }
}
