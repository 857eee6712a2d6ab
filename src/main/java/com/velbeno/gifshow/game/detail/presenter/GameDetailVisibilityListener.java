/*
 * For each int index it receives, makes the presenter's time view VISIBLE when
 * GameResources.isVideoResource reports true for gameInfo and that index. Otherwise it sets the
 * view to GONE, so the view takes no layout space.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.view.View;

import com.velbeno.gifshow.game.detail.event.IntListener;
import com.velbeno.gifshow.game.detail.expand.GameResources;

final class GameDetailVisibilityListener implements IntListener {
    private final GameDetailTimePresenter presenter;

    GameDetailVisibilityListener(GameDetailTimePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onInt(int index) {

            if (GameResources.isVideoResource(presenter.gameInfo, index)) {
                presenter.mTimeView.setVisibility(View.VISIBLE);
            } else {
                presenter.mTimeView.setVisibility(View.GONE);
            }

    }
}
