/*
 * Confirms finishing the riddle. On click it asks the live API to stop the riddle named by the
 * manager's live stream id and riddle id, and it passes the response to StoppingConsumer.
 */
package com.velbeno.plugin.game.riddle.widget;

import android.app.Dialog;
import android.view.View;

import com.velbeno.plugin.game.riddle.RiddleGameManager;
import com.velbeno.plugin.game.riddle.ServiceErrorConsumer;
import com.velbeno.plugin.game.riddle.RiddleGameUi;
import com.velbeno.plugin.game.riddle.StoppingConsumer;
import com.velbeno.plugin.live.LiveApiProvider;
import com.velbeno.retrofit.function.ResponseMapper;

public final class FinishDialogConfirmClickListener implements View.OnClickListener {
    final Dialog dialog;
    final RiddleGameUi gameUi;

    public FinishDialogConfirmClickListener(RiddleGameUi gameUi, Dialog dialog) {
        this.gameUi = gameUi;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The manager is read at click time, so the ids sent are the ones current when the user
        // confirms.
        RiddleGameManager manager = this.gameUi.manager;
        // Errors reach ServiceErrorConsumer through RxJava's error consumer; the sheet is dismissed
        // whatever the outcome.
        LiveApiProvider.getLiveApi().stopRiddle(manager.liveStreamId, manager.riddleId).map(new ResponseMapper<>()).subscribe(new StoppingConsumer(manager), new ServiceErrorConsumer(manager));
        this.dialog.dismiss();
    }
}
