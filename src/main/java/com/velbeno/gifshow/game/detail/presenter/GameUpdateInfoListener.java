/*
 * Logs a click on the presenter's game each time the update-info text toggles, with an empty name
 * and index 0. The expanded flag is ignored, so expanding and collapsing log the same event.
 */
package com.velbeno.gifshow.game.detail.presenter;

import com.velbeno.gifshow.game.detail.GameEventLogger;
import com.velbeno.gifshow.game.detail.expand.ExpandableTextHelper;

final class GameUpdateInfoListener implements ExpandableTextHelper.ExpandListener {
    private final GameUpdateInfoPresenter presenter;

    GameUpdateInfoListener(GameUpdateInfoPresenter gameUpdateInfoPresenter) {
        this.presenter = gameUpdateInfoPresenter;
    }

    @Override
    public final void onToggle(boolean expanded) {
        GameEventLogger.logClickWithIndex(this.presenter.gameInfo, "", 30794, 0);
    }
}
