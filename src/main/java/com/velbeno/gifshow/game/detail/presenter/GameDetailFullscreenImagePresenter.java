/*
 * Controls the overlay shown over a fullscreen image: once per instance it registers an
 * orientation listener on the player's fullscreen controller and an int listener on the event
 * registry, both built around this presenter. updateVisibility shows the view only when fullscreen
 * is active and the current resource is not a video, and the close button exits fullscreen.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.view.View;

import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.game.detail.event.EventDispatcher;
import com.velbeno.gifshow.game.detail.expand.GameResources;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.player.PlayerManager;

public class GameDetailFullscreenImagePresenter extends OnceBindPresenter {
    EventDispatcher eventRegistry;
    Integer gameType;
    QGameInfo gameInfo;
    PlayerManager fullscreenController;

    @Override
    protected final void onBindOnce() {
        fullscreenController.fullScreenController.addOrientationListener(new GameDetailFullscreenChangeListener(this));
        eventRegistry.addIntListener(new GameDetailFullscreenIndexListener(this));
    }

    @OnClick(R.id.game_detail_close)
    void onClickClose() {
        // Leaving fullscreen here relies on the registered orientation listener for any later
        // visibility change.
        fullscreenController.fullScreenController.exitFullScreen();
    }

    /**
     * GONE rather than INVISIBLE, so the hidden overlay takes no layout space; a video resource or
     * windowed mode both hide it.
     */
    void updateVisibility() {
        if(!GameResources.isVideoResource(gameInfo, gameType) && fullscreenController.fullScreenController.isFullScreen()) {

            getView().setVisibility(View.VISIBLE);
        } else {
            getView().setVisibility(View.GONE);

        }
    }
}
