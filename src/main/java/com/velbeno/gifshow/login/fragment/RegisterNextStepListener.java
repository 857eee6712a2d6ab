/*
 * Dialog button handler that hands its PasswordPromptListener to
 * RegisterFragment.runContinueCallback when pressed; the dialog and the button index are ignored.
 */
package com.velbeno.gifshow.login.fragment;

import android.content.DialogInterface;

final class RegisterNextStepListener implements DialogInterface.OnClickListener {

    private final RegisterFragment.PasswordPromptListener callback;

    RegisterNextStepListener(RegisterFragment.PasswordPromptListener passwordPromptListener) {
        callback = passwordPromptListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        RegisterFragment.runContinueCallback(callback);
    }
}
