/*
 * Keeps a time label in step with the player and the detail page's events. onBindOnce adds, a
 * single time, a player listener that on each seek sets mTimeView to StringUtils.formatDuration of
 * getDtsDuration. It also adds a long listener and an int listener to the dispatcher and an
 * orientation listener to the fullscreen controller, and each of them is given this presenter.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.widget.TextView;

import butterknife.BindView;

import com.velbeno.gifshow.game.detail.event.EventDispatcher;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.player.PlayerManager;
import com.velbeno.gifshow.player.PlayerEventAdapter;
import com.velbeno.utility.StringUtils;

public class GameDetailTimePresenter extends OnceBindPresenter
{
    QGameInfo gameInfo;
    EventDispatcher listenerRegistry;
    PlayerManager playerController;
    @BindView(2131493405)
    TextView mTimeView;

    @Override
    protected final void onBindOnce()
    {
        // Each seek reformats the player's current position.
        playerController.player.setListener(new PlayerEventAdapter() {
            @Override
            public final void onSeek(int ptsSeekPos) {
                GameDetailTimePresenter.this.mTimeView.setText(StringUtils.formatDuration(GameDetailTimePresenter.this.playerController.player.getDtsDuration()));
            }
        });
        listenerRegistry.addLongListener(new GameDetailTimeTicker(this));
        listenerRegistry.addIntListener(new GameDetailVisibilityListener(this));
        playerController.fullScreenController.addOrientationListener(new GameDetailTimeTextUpdater(this));
    }
}
