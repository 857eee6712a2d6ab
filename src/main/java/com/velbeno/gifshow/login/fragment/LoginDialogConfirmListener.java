/*
 * Picks the login platform matching the clicked view and starts its login, reporting back through
 * PlatformLoginCallback.
 */
package com.velbeno.gifshow.login.fragment;

import android.view.View;

final class LoginDialogConfirmListener implements View.OnClickListener {
    private final LoginDialogFragment dialog;

    LoginDialogConfirmListener(LoginDialogFragment loginDialogFragment) {
        this.dialog = loginDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        LoginDialogFragment loginDialogFragment = dialog;
        loginDialogFragment.getLoginPlatform(view).login(loginDialogFragment.getContext(), new PlatformLoginCallback(loginDialogFragment));
    }
}
