/*
 * Expand listener that logs a click with the presenter's game info on every toggle. It logs the
 * same way whether the text expands or collapses.
 */
package com.velbeno.gifshow.game.detail.presenter;

import com.velbeno.gifshow.game.detail.GameEventLogger;
import com.velbeno.gifshow.game.detail.expand.ExpandableTextHelper;

final class GameDeveloperNoticeListener implements ExpandableTextHelper.ExpandListener {
    private final GameDeveloperNoticePresenter presenter;

    GameDeveloperNoticeListener(GameDeveloperNoticePresenter p) {
        this.presenter = p;
    }

    @Override
    public final void onToggle(boolean expanded) {
        GameEventLogger.logClickWithIndex(this.presenter.gameInfo, "", 30793, 0);
    }
}
