/*
 * Mirrors the fullscreen orientation state into the presenter's playing flag, so entering
 * fullscreen sets it true and leaving sets it false, then refreshes the presenter's visibility.
 */
package com.velbeno.gifshow.game.detail.presenter;

import com.velbeno.gifshow.player.OrientationListener;

final class FullscreenVideoPlayingListener implements OrientationListener {
    private final GameDetailFullscreenVideoPresenter presenter;

    FullscreenVideoPlayingListener(GameDetailFullscreenVideoPresenter $) {
        presenter = $;
    }

    @Override
    public final void onOrientationChanged(boolean isFull) {
        presenter.playing = isFull;
        presenter.updateVisibility();
    }
}
