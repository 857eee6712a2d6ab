/*
 * Handles a tap in the fullscreen viewer by toggling the presenter's playback controls between
 * shown and hidden, but only while the current page holds a video; taps on image pages do nothing.
 */
package com.velbeno.gifshow.game.detail.presenter;

import com.velbeno.gifshow.game.detail.expand.GameResources;
import com.velbeno.gifshow.game.detail.event.VoidListener;

final class FullscreenVideoTapListener implements VoidListener {
    private final GameDetailFullscreenVideoPresenter presenter;

    FullscreenVideoTapListener(GameDetailFullscreenVideoPresenter $) {
        presenter = $;
    }

    @Override
    public final void onEvent() {
        if (GameResources.isVideoResource(presenter.gameInfo, presenter.gameType)) {
            if (presenter.controlsVisible) {
                presenter.hideControls();
            } else {
                presenter.showControls();
            }
        }
    }
}
