/*
 * Handles a click in the countdown dialog by closing it and the game UI's current dialog. Then,
 * unless the game is already finished, it builds a bottom sheet asking to confirm finishing. The
 * sheet's cancel button only dismisses it, while its confirm button goes to
 * FinishDialogConfirmClickListener. The new sheet is stored on RiddleGameUi as its dialog before
 * it is shown.
 */
package com.velbeno.plugin.game.riddle.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.kwai.android.gzone.R;
import com.velbeno.plugin.game.riddle.RiddleGameUi;
import com.velbeno.plugin.game.riddle.widget.dialog.RiddleCountdownDialog;

public final class FinishConfirmClickListener implements View.OnClickListener {
    final RiddleCountdownDialog countdownDialog;
    final RiddleGameUi gameUi;

    public FinishConfirmClickListener(RiddleCountdownDialog dialog, RiddleGameUi ui) {
        this.countdownDialog = dialog;
        this.gameUi = ui;
    }

    @Override
    public final void onClick(View v) {
        this.countdownDialog.dismiss();
        // Called before the finished check, so an earlier dialog is dismissed even when no sheet
        // follows.
        this.gameUi.dismissDialog();
        // Once finished is set there is nothing left to stop, so no confirmation sheet is built.
        if (this.gameUi.finished) {
            return;
        }
        Context c = this.gameUi.context;
        View contentView = LayoutInflater.from(c).inflate(R.layout.riddle_anchor_finish_bottom_dialog, null);
        View cancelView = contentView.findViewById(R.id.alert_dialog_cancle_tv);
        View confirmView = contentView.findViewById(R.id.alert_dialog_confirm_tv);

        Dialog dialog = new AppCompatDialog(c, R.style.liveBaseDialog);
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.Theme_Slide);
        // bottom-aligned, full width, wrapped height
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setContentView(contentView);

        cancelView.setOnClickListener(new DismissDialogClickListener(dialog));
        confirmView.setOnClickListener(new FinishDialogConfirmClickListener(gameUi, dialog));

        this.gameUi.dialog = dialog;
        dialog.show();
    }
}
