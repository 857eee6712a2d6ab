package com.velbeno.gifshow.detail.presenter;

import android.view.View;
import com.velbeno.gifshow.detail.event.ChangeScreenVisibleEvent;
import com.velbeno.gifshow.detail.event.VisibleChangeEvent;

import io.reactivex.functions.Consumer;

final class ScreenVisibleConsumer implements Consumer {
    private final PlayProgressPresenter presenter;

    ScreenVisibleConsumer(PlayProgressPresenter playProgressPresenter) {
        this.presenter = playProgressPresenter;
    }

    @Override
    public final void accept(Object obj) {
        PlayProgressPresenter playProgressPresenter = this.presenter;
        VisibleChangeEvent visibleChangeEvent = (VisibleChangeEvent) obj;
        // Runs only when enableFlag holds true.
        if (playProgressPresenter.enableFlag.get().booleanValue()) {
            // Visible events and SHOW_COMMENT events set the panel to GONE directly; others
            // hide controls with zero delay. Either way the seek bar is set up again.
            playProgressPresenter.isFirstPlay = visibleChangeEvent.visible || visibleChangeEvent.type == ChangeScreenVisibleEvent.Type.SHOW_COMMENT;
            if (playProgressPresenter.isFirstPlay) {
                playProgressPresenter.mPlayerControllerPanel.setVisibility(View.GONE);
            } else {
                playProgressPresenter.hideControls(0L);
            }
            playProgressPresenter.setupSeekBar();
        }
    }
}
