/*
 * Receives an int from an event source, stores it as the presenter's gameType, and then asks the
 * presenter to recompute visibility.
 */
package com.velbeno.gifshow.game.detail.presenter;

import com.velbeno.gifshow.game.detail.event.IntListener;

final class GameDetailFullscreenIndexListener implements IntListener {
    private final GameDetailFullscreenImagePresenter presenter;

    GameDetailFullscreenIndexListener(GameDetailFullscreenImagePresenter gameDetailFullscreenImagePresenter) {
        this.presenter = gameDetailFullscreenImagePresenter;
    }

    @Override
    public final void onInt(int i) {
        GameDetailFullscreenImagePresenter gameDetailFullscreenImagePresenter = this.presenter;
        // The value is written before updateVisibility() so that this call already sees the new
        // gameType.
        gameDetailFullscreenImagePresenter.gameType = i;
        gameDetailFullscreenImagePresenter.updateVisibility();
    }
}
