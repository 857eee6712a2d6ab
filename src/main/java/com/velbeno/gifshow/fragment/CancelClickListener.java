/*
 * Closes the share platform dialog when its cancel button is tapped.
 */
package com.velbeno.gifshow.fragment;

import android.view.View;

import com.kwai.android.gzone.R;

final class CancelClickListener implements View.OnClickListener {
    private final SharePlatformDialogFragment dialog;

    CancelClickListener(SharePlatformDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        SharePlatformDialogFragment dialog = this.dialog;
        // isRemoving() is already true once a dismissal is under way, so a second tap does
        // nothing; the id check limits the action to the cancel button.
        if (!dialog.isRemoving() && v.getId() == R.id.cancel_button) {
            dialog.dismissAllowingStateLoss();
        }
    }
}
