/*
 * Click listener that only dismisses the RiddleSimpleDialog passed in. Unlike
 * SimpleDialogClickListener, it logs no event.
 */
package com.velbeno.plugin.game.riddle.widget;

import android.view.View;

import com.velbeno.plugin.game.riddle.widget.dialog.RiddleSimpleDialog;

public final class DismissSimpleDialogClickListener implements View.OnClickListener {
    final RiddleSimpleDialog simpleDialog;

    public DismissSimpleDialogClickListener(RiddleSimpleDialog dialog) {
        this.simpleDialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.simpleDialog.dismiss();
    }
}
