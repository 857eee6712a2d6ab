/*
 * Dialog button handler that holds a PasswordPromptListener. A press calls its onContinue()
 * through ResetPasswordFragment.invokeNextCallback, and ResetPasswordFragment uses this handler
 * for the negative button.
 */
package com.velbeno.gifshow.login.fragment;

import android.content.DialogInterface;

final class RegisterContinueDialogListener implements DialogInterface.OnClickListener {

    private final RegisterFragment.PasswordPromptListener callback;

    RegisterContinueDialogListener(RegisterFragment.PasswordPromptListener passwordPromptListener) {
        callback = passwordPromptListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ResetPasswordFragment.invokeNextCallback(callback);
    }
}
