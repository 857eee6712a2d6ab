/*
 * On click, closes the riddle simple dialog and logs riddle event 1237 through RiddleLogger with
 * the manager's live stream id and riddle id. SuccessDialogClickListener and
 * TipsDialogClickListener do the same with codes 1236 and 1235.
 */
package com.velbeno.plugin.game.riddle.widget;

import android.view.View;

import com.velbeno.plugin.game.riddle.RiddleGameUi;
import com.velbeno.plugin.game.riddle.RiddleLogger;
import com.velbeno.plugin.game.riddle.widget.dialog.RiddleSimpleDialog;

public final class SimpleDialogClickListener implements View.OnClickListener {
    final RiddleGameUi gameUi;
    final RiddleSimpleDialog simpleDialog;

    public SimpleDialogClickListener(RiddleSimpleDialog dialog, RiddleGameUi gameUi) {
        this.simpleDialog = dialog;
        this.gameUi = gameUi;
    }

    @Override
    public final void onClick(View v) {
        this.simpleDialog.dismiss();
        RiddleLogger.logRiddleEvent(this.gameUi.manager.liveStreamId, this.gameUi.manager.riddleId, 1237);
    }
}
