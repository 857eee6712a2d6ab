/*
 * Click listener that dismisses its dialog, whichever view was clicked.
 */
package com.velbeno.gifshow.gamelive.fragment;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private final AnchoredGuideDialog dialog;

    DismissClickListener(AnchoredGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
