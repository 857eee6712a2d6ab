/*
 * Runs after GameGuideDialog's delay and makes a click anywhere on the dialog's backdrop dismiss
 * it.
 */
package com.velbeno.gifshow.gamelive.fragment;

final class GuideDialogClickBinder implements Runnable {
    private final GameGuideDialog dialog;

    GuideDialogClickBinder(GameGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        GameGuideDialog gameGuideDialog = this.dialog;
        gameGuideDialog.contentLayout.setOnClickListener(new GuideDialogDismissListener(gameGuideDialog));
    }
}
