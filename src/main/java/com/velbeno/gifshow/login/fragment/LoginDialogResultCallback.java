/*
 * Runs when a third-party login activity returns and binds that platform's account through the
 * dialog, passing on the login type given at construction.
 */
package com.velbeno.gifshow.login.fragment;

import android.app.Activity;
import android.content.Intent;

import com.velbeno.gifshow.account.platform.AccountPlatform;
import com.velbeno.gifshow.exception.SSOCancelException;
import com.velbeno.page.router.ActivityResultCallback;

final class LoginDialogResultCallback implements ActivityResultCallback {
    private final LoginDialogFragment dialog;
    private final AccountPlatform account;
    private final int loginType;

    LoginDialogResultCallback(LoginDialogFragment loginDialogFragment, AccountPlatform accountPlatform, int i) {
        this.dialog = loginDialogFragment;
        this.account = accountPlatform;
        this.loginType = i;
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        LoginDialogFragment loginDialogFragment = dialog;
        AccountPlatform accountPlatform = account;
        int i3 = loginType;
        if (!(i2 != Activity.RESULT_CANCELED || intent == null || intent.getSerializableExtra("exception") == null || !(((Throwable) intent.getSerializableExtra("exception")) instanceof SSOCancelException))) {
            accountPlatform.getName();
        }
        // Binding depends only on the platform's login state, not on the result code, so a
        // cancelled result still binds if the platform reports logged in.
        if (accountPlatform.isLogined()) {
            loginDialogFragment.bindThirdPartyAccount(accountPlatform, i3);
        }
    }
}
