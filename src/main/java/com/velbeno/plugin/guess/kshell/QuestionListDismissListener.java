/*
 * Clears the controller's currentDialog when a question list is dismissed, but only while the slot
 * still holds a question list. A result dialog stored in the meantime is kept.
 */
package com.velbeno.plugin.guess.kshell;

import android.content.DialogInterface;

public final class QuestionListDismissListener implements DialogInterface.OnDismissListener {

    final BaseKShellGuessController controller;

    public QuestionListDismissListener(BaseKShellGuessController baseKShellGuessController) {
        this.controller = baseKShellGuessController;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (this.controller.currentDialog instanceof QuestionListDialog) {
            this.controller.currentDialog = null;
        }
    }
}
