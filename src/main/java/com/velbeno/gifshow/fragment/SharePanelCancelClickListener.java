package com.velbeno.gifshow.fragment;

import android.view.View;

import com.kwai.android.gzone.R;

final class SharePanelCancelClickListener implements View.OnClickListener {
    private final SharePanelDialog dialog;

    SharePanelCancelClickListener(SharePanelDialog sharePanelDialog) {
        this.dialog = sharePanelDialog;
    }

    @Override
    public final void onClick(View view) {
        // Acts only for the cancel button and only while isRemoving() is false, then calls dismiss() on the dialog.
        if (!this.dialog.isRemoving() && view.getId() == R.id.cancel_button) {
            this.dialog.dismiss();
        }
    }
}
