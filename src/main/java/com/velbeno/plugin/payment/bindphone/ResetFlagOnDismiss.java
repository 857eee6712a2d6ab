/*
 * Dismiss listener that clears the prompt's dialogShown flag, so the next showBindPhoneDialog call
 * can show the dialog again.
 */
package com.velbeno.plugin.payment.bindphone;

import android.content.DialogInterface;

final class ResetFlagOnDismiss implements DialogInterface.OnDismissListener {
    private final BindPhonePrompt owner;

    ResetFlagOnDismiss(BindPhonePrompt bindPhonePrompt) {
        this.owner = bindPhonePrompt;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        BindPhonePrompt bindPhonePrompt = this.owner;
        bindPhonePrompt.dialogShown = false;
    }
}
