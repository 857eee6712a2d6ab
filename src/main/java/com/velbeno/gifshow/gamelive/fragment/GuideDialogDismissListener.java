/*
 * Dismisses the GameGuideDialog it was built with; GuideDialogClickBinder attaches it to the
 * backdrop.
 */
package com.velbeno.gifshow.gamelive.fragment;

import android.view.View;

final class GuideDialogDismissListener implements View.OnClickListener {
    private final GameGuideDialog dialog;

    GuideDialogDismissListener(GameGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
