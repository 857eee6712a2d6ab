package com.velbeno.plugin.guess.kshell;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The question dialog is not cancelable, so its back key arrives here and is handled by
 * isSkipEnabled once per press (on release). Other keys go on as usual.
 */
final class DialogKeyListener implements DialogInterface.OnKeyListener {

    private final QuestionListDialog dialog;

    DialogKeyListener(QuestionListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            return this.dialog.isSkipEnabled();
        }
        return true;
    }
}
