package com.velbeno.gifshow.game.detail.presenter;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.game.detail.fragment.GameInfoFragment;
import com.velbeno.gifshow.game.detail.event.EventDispatcher;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.player.PlayerEventAdapter;
import com.velbeno.gifshow.player.PlayerManager;

/**
 * Adds full-screen handling for back presses and calls releasePlayer once the player is prepared.
 */
public class GameDetailBackPresenter extends OnceBindPresenter {

    // field
    private boolean isLoading;

    // params
    GameInfoFragment.Config callerContext;
    QGameInfo gameInfo;

    // service
    EventDispatcher videoListenerBus;
    public PlayerManager playerContext;
    public boolean isInBackground;
    public boolean isVisible;
    public boolean resumedByFragment;

    @Override
    protected final void onBindOnce() {
        ((GifshowActivity) getActivity()).addBackPressHandler(new GameDetailBackPressListener(this));
        playerContext.player.setListener(new PlayerEventAdapter() {
            @Override
            public final void onPrepared() {
                // releasePlayer is called only when the player view is ready and the page is neither in
                // the background nor loading.
                if (playerContext.viewManager.isAttached()) {
                    if (!(isInBackground || isLoading)) {
                        playerContext.player.releasePlayer();
                    }
                }
            }
        });
        videoListenerBus.items.add(new Object() {});
    }
}
