/*
 * Closes the tips dialog on click, then records event code 1235 through RiddleLogger. The live
 * stream id and riddle id are read from the game UI's manager when clicked.
 */
package com.velbeno.plugin.game.riddle.widget;

import android.view.View;

import com.velbeno.plugin.game.riddle.RiddleGameUi;
import com.velbeno.plugin.game.riddle.RiddleLogger;
import com.velbeno.plugin.game.riddle.widget.dialog.RiddleTipsDialog;

public final class TipsDialogClickListener implements View.OnClickListener {
    final RiddleGameUi gameUi;
    final RiddleTipsDialog tipsDialog;

    public TipsDialogClickListener(RiddleTipsDialog tipsDialog, RiddleGameUi gameUi) {
        this.tipsDialog = tipsDialog;
        this.gameUi = gameUi;
    }

    @Override
    public final void onClick(View v) {
        this.tipsDialog.dismiss();
        RiddleLogger.logRiddleEvent(this.gameUi.manager.liveStreamId, this.gameUi.manager.riddleId, 1235);
    }
}
