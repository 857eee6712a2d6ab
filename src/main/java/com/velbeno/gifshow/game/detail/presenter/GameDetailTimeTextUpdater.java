/*
 * On each orientation change, rewrites the presenter's time text with StringUtils.formatDuration
 * of the player's getBufferEmptyCount() minus getDtsDuration(); the isLandscape flag is not used.
 */
package com.velbeno.gifshow.game.detail.presenter;

import com.velbeno.gifshow.player.OrientationListener;
import com.velbeno.utility.StringUtils;

final class GameDetailTimeTextUpdater implements OrientationListener {
    private final GameDetailTimePresenter presenter;

    GameDetailTimeTextUpdater(GameDetailTimePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onOrientationChanged(boolean isLandscape) {
        presenter.mTimeView.setText(StringUtils.formatDuration(presenter.playerController.player.getBufferEmptyCount() - presenter.playerController.player.getDtsDuration()));
    }
}
