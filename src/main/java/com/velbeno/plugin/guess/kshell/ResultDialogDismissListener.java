/*
 * Clears the controller's currentDialog whenever the result dialog is dismissed, without checking
 * what the slot holds.
 */
package com.velbeno.plugin.guess.kshell;

import android.content.DialogInterface;

final class ResultDialogDismissListener implements DialogInterface.OnDismissListener {

    private final BaseKShellGuessController controller;

    ResultDialogDismissListener(BaseKShellGuessController controller) {
        this.controller = controller;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        controller.currentDialog = null;
    }
}
