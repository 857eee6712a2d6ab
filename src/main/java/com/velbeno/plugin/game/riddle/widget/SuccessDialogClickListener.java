/*
 * On click, dismisses the success dialog and then logs event code 1236 through RiddleLogger for
 * the current live stream and riddle. Both ids are read from the game UI's manager at click time.
 */
package com.velbeno.plugin.game.riddle.widget;

import android.view.View;

import com.velbeno.plugin.game.riddle.RiddleGameUi;
import com.velbeno.plugin.game.riddle.RiddleLogger;
import com.velbeno.plugin.game.riddle.widget.dialog.RiddleSuccessDialog;

public final class SuccessDialogClickListener implements View.OnClickListener {
    final RiddleGameUi gameUi;
    final RiddleSuccessDialog successDialog;

    public SuccessDialogClickListener(RiddleSuccessDialog dialog, RiddleGameUi gameUi) {
        this.successDialog = dialog;
        this.gameUi = gameUi;
    }

    @Override
    public final void onClick(View v) {
        this.successDialog.dismiss();
        RiddleLogger.logRiddleEvent(this.gameUi.manager.liveStreamId, this.gameUi.manager.riddleId, 1236);
    }
}
