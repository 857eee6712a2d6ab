/*
 * Dialog button handler that passes the stored activity to MyWalletFragment.startAccountSecurity,
 * whichever button or dialog fired it.
 */
package com.velbeno.plugin.payment.fragment;

import android.app.Activity;
import android.content.DialogInterface;

final class DialogFinishListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    DialogFinishListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MyWalletFragment.startAccountSecurity(this.activity);
    }
}
