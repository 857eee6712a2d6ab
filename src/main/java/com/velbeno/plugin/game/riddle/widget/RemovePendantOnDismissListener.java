/*
 * Dismiss listener that calls removePendant on the game UI whenever the dialog it is attached to
 * is dismissed, whatever the cause.
 */
package com.velbeno.plugin.game.riddle.widget;

import android.content.DialogInterface;

import com.velbeno.plugin.game.riddle.RiddleGameUi;

public final class RemovePendantOnDismissListener implements DialogInterface.OnDismissListener {
    final RiddleGameUi gameUi;

    public RemovePendantOnDismissListener(RiddleGameUi gameUi) {
        this.gameUi = gameUi;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.gameUi.removePendant();
    }
}
