/*
 * When the dialog is cancelled, reports it to the fragment's logger with the fragment's photo and
 * the profile user's id. Nothing is logged when the logger is null.
 */
package com.velbeno.plugin.live;

import android.content.DialogInterface;

final class LiveProfileCancelListener implements DialogInterface.OnCancelListener {
    private final LiveProfileFragment fragment;

    LiveProfileCancelListener(LiveProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        if (fragment.logger != null) {
            fragment.logger.onCancelAtMoreDialog(fragment.params.getPhoto(), fragment.params.getUserProfile()
                    .mProfile.mId);
        }
    }
}
