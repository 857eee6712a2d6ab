/*
 * Dialog button handler that hands its PasswordPromptListener to
 * RegisterFragment.runModifyCallback when pressed; the dialog and the button index are ignored.
 */
package com.velbeno.gifshow.login.fragment;

import android.content.DialogInterface;

final class RegisterModifyPasswordListener implements DialogInterface.OnClickListener {

    private final RegisterFragment.PasswordPromptListener callback;

    RegisterModifyPasswordListener(RegisterFragment.PasswordPromptListener passwordPromptListener) {
        callback = passwordPromptListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        RegisterFragment.runModifyCallback(callback);
    }
}
