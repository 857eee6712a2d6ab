/*
 * Logs each expand or collapse of the game summary text as a click on the presenter's game. The
 * click is named "expand" when expanded is true and "collapse" otherwise, and always carries
 * action code 40011.
 */
package com.velbeno.gifshow.game.detail.presenter;

import com.velbeno.gifshow.game.detail.GameEventLogger;
import com.velbeno.gifshow.game.detail.expand.ExpandableTextHelper;
import com.velbeno.gifshow.gamelive.model.QGameInfo;

final class GameSummaryExpandListener implements ExpandableTextHelper.ExpandListener {
    private final GameSummaryPresenter presenter;

    GameSummaryExpandListener(GameSummaryPresenter gameSummaryPresenter) {
        this.presenter = gameSummaryPresenter;
    }

    @Override
    public final void onToggle(boolean expanded) {
        QGameInfo qGameInfo = this.presenter.gameInfo;
        String expandAction = "expand";
        GameEventLogger.logClick(qGameInfo, expanded ? expandAction : "collapse", 40011);
    }
}
