/*
 * Dialog button handler that holds a PasswordPromptListener. A press calls its onModifyPassword()
 * through ResetPasswordFragment.invokeModifyCallback, and ResetPasswordFragment uses this handler
 * for the positive button.
 */
package com.velbeno.gifshow.login.fragment;

import android.content.DialogInterface;

final class RegisterModifyPasswordDialogListener implements DialogInterface.OnClickListener {

    private final RegisterFragment.PasswordPromptListener callback;

    RegisterModifyPasswordDialogListener(RegisterFragment.PasswordPromptListener passwordPromptListener) {
        callback = passwordPromptListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ResetPasswordFragment.invokeModifyCallback(callback);
    }
}
