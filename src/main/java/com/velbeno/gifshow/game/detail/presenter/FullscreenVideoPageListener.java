/*
 * Reacts to a page change in the fullscreen viewer: it stores the new page index in the
 * presenter's gameType, marks playback active when that page is a video and fullscreen is on, then
 * refreshes visibility.
 */
package com.velbeno.gifshow.game.detail.presenter;

import com.velbeno.gifshow.game.detail.expand.GameResources;
import com.velbeno.gifshow.game.detail.event.IntListener;

final class FullscreenVideoPageListener implements IntListener {
    private final GameDetailFullscreenVideoPresenter presenter;

    FullscreenVideoPageListener(GameDetailFullscreenVideoPresenter $) {
        presenter = $;
    }

    @Override
    public final void onInt(int position) {
        presenter.gameType = position;
        if (GameResources.isVideoResource(presenter.gameInfo, presenter.gameType) && presenter.fullscreenController.fullScreenController.isFullScreen()) {
            presenter.playing = true;
        }
        presenter.updateVisibility();
    }
}
