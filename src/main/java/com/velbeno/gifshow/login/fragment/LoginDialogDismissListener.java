/*
 * Any click on this listener routes to the dialog's onPhoneLogin.
 */
package com.velbeno.gifshow.login.fragment;

import android.view.View;

final class LoginDialogDismissListener implements View.OnClickListener {
    private final LoginDialogFragment dialog;

    LoginDialogDismissListener(LoginDialogFragment loginDialogFragment) {
        this.dialog = loginDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        dialog.onPhoneLogin();
    }
}
