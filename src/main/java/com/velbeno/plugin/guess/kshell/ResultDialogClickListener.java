/*
 * Handles a click in the result dialog by replacing it with a new question list for the same
 * stream. The list is shown through the controller's fragment manager and stored in currentDialog.
 */
package com.velbeno.plugin.guess.kshell;

import android.content.DialogInterface;
import android.view.View;

import java.io.Serializable;

final class ResultDialogClickListener implements KShellGuessResultDialog.OnResultClickListener {

    private final BaseKShellGuessController controller;

    ResultDialogClickListener(BaseKShellGuessController controller) {
        this.controller = controller;
    }

    @Override // com.velbeno.plugin.guess.kshell.KShellGuessResultDialog.OnResultClickListener
    public final void onClick(View view, KShellGuessResultDialog kShellGuessResultDialog) {
        final QuestionListDialog questionListDialog = new QuestionListDialog();
        questionListDialog.putArgument("liveStreamId", (Serializable) controller.liveStreamId);
        // The listener is removed first so that ResultDialogDismissListener cannot clear
        // currentDialog, which is set to the new list below.
        kShellGuessResultDialog.setOnDismissListener((DialogInterface.OnDismissListener) null);
        kShellGuessResultDialog.dismiss();
        // Same rule as QuestionListDismissListener: clear the slot only while it still holds a
        // question list.
        questionListDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                if (controller.currentDialog instanceof QuestionListDialog) {
                    controller.currentDialog = null;
                }
            }
        });
        questionListDialog.show(controller.fragmentManager, "QuestionListDialog");
        controller.currentDialog = questionListDialog;
    }
}
