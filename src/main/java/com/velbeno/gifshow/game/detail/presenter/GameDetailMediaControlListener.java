/*
 * Handles a void event for the media area: outside fullscreen it only logs a picture click, and in
 * fullscreen it leaves fullscreen when the current item is not a video; a video item in fullscreen
 * gets no action here.
 */
package com.velbeno.gifshow.game.detail.presenter;

import com.velbeno.gifshow.game.detail.GameEventLogger;
import com.velbeno.gifshow.game.detail.expand.GameResources;
import com.velbeno.gifshow.game.detail.event.VoidListener;

final class GameDetailMediaControlListener implements VoidListener {
    private final GameDetailMediaPresenter presenter;

    GameDetailMediaControlListener(GameDetailMediaPresenter $) {
        presenter = $;
    }

    @Override
    public final void onEvent() {
        if (!presenter.playerController.fullScreenController.isFullScreen()) {
            GameEventLogger.logGamePictureClick(presenter.gameInfo);
        } else if (!GameResources.isVideoResource(presenter.gameInfo, presenter.currentPosition)) {
            presenter.playerController.fullScreenController.exitFullScreen();
        }
    }
}
