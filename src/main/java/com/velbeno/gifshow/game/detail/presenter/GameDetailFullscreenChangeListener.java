/*
 * Bridges player orientation changes to the fullscreen image presenter. Every change, in either
 * direction, just asks the presenter to recompute visibility; the fullscreen flag itself is
 * ignored here.
 */
package com.velbeno.gifshow.game.detail.presenter;

import com.velbeno.gifshow.player.OrientationListener;

final class GameDetailFullscreenChangeListener implements OrientationListener {
    private final GameDetailFullscreenImagePresenter presenter;

    GameDetailFullscreenChangeListener(GameDetailFullscreenImagePresenter gameDetailFullscreenImagePresenter) {
        this.presenter = gameDetailFullscreenImagePresenter;
    }

    @Override
    public final void onOrientationChanged(boolean fullscreen) {
        this.presenter.updateVisibility();
    }
}
