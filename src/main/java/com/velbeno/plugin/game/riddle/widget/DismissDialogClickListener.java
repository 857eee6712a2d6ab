/*
 * Click listener that dismisses the Dialog given at construction; FinishConfirmClickListener
 * attaches it to the finish sheet's cancel button.
 */
package com.velbeno.plugin.game.riddle.widget;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {
    final Dialog dialog;

    public DismissDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
