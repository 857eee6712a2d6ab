/*
 * Back-press policy that acts only in full screen. When the player is full screen it exits full
 * screen and returns true to consume the press; otherwise it returns false and does nothing.
 */
package com.velbeno.gifshow.game.detail.presenter;

import com.velbeno.gifshow.fragment.callback.SkipPolicy;

final class GameDetailBackPressListener implements SkipPolicy {
    private final GameDetailBackPresenter presenter;

    GameDetailBackPressListener(GameDetailBackPresenter p) {
        this.presenter = p;
    }

    @Override
    public final boolean isSkipEnabled() {
        GameDetailBackPresenter gameDetailBackPresenter = this.presenter;
        if (gameDetailBackPresenter.playerContext.fullScreenController.isFullScreen()) {
            gameDetailBackPresenter.playerContext.fullScreenController.exitFullScreen();
            return true;
        }
        return false;
    }
}
