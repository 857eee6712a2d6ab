/*
 * Shows or hides the progress controls when a Boolean arrives from the presenter's pauseEvents,
 * but only once the player is ready.
 */
package com.velbeno.gifshow.detail.presenter;

import io.reactivex.functions.Consumer;

final class PlayingStateConsumer implements Consumer {
    private final PlayProgressPresenter presenter;

    PlayingStateConsumer(PlayProgressPresenter playProgressPresenter) {
        this.presenter = playProgressPresenter;
    }

    @Override
    public final void accept(Object obj) {
        PlayProgressPresenter playProgressPresenter = this.presenter;
        boolean booleanValue = (Boolean) obj;
        if (playProgressPresenter.isPlayerReady()) {
            // A true value removes queued handler messages with what 1 and hides the controls
            // after 500 ms. A false value schedules the automatic hide instead.
            if (booleanValue) {
                playProgressPresenter.handler.removeMessages(1);
                playProgressPresenter.hideControls(500L);
                return;
            }
            playProgressPresenter.scheduleAutoHide();
        }
    }
}
