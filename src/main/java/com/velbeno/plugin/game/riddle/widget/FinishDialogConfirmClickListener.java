package com.velbeno.plugin.game.riddle.widget;

import android.app.Dialog;
import android.view.View;

import com.velbeno.plugin.game.riddle.RiddleGameManager;
import com.velbeno.plugin.game.riddle.RiddleGameManager$8;
import com.velbeno.plugin.game.riddle.RiddleGameManager$9;
import com.velbeno.plugin.game.riddle.RiddleGameUi;
import com.velbeno.plugin.live.LiveApi;
import com.velbeno.retrofit.function.ResponseFunction;

public final class FinishDialogConfirmClickListener implements View.OnClickListener {
    final Dialog dialog;
    final RiddleGameUi gameUi;

    public FinishDialogConfirmClickListener(RiddleGameUi gameUi, Dialog dialog) {
        this.gameUi = gameUi;
        this.dialog = dialog;
    }

    /**
     * Stops the manager's current riddle on its live stream.
     */
    @Override
    public final void onClick(View v) {
        RiddleGameManager manager = this.gameUi.manager;
        // Errors reach RiddleGameManager$9 through RxJava's error consumer; the sheet is dismissed
        // whatever the outcome.
        LiveApi.getApiService().stopRiddle(manager.liveStreamId, manager.riddleId).map(new ResponseFunction<>()).subscribe(new RiddleGameManager$8(manager), new RiddleGameManager$9(manager));
        this.dialog.dismiss();
    }
}
