/*
 * Receives the result of an account platform's sign-in screen. When the platform now reports a
 * logged-in state and a LoginCallback was given, it hands the platform to that callback, which
 * ThirdPartyLoginCallback implements to start the server login.
 */
package com.velbeno.gifshow.users.loader;

import android.app.Activity;
import android.content.Intent;

import com.velbeno.gifshow.account.platform.AccountPlatform;
import com.velbeno.page.router.ActivityResultCallback;

public final class AccountLoginResultCallback implements ActivityResultCallback {
    private final AccountPlatform accountPlatform;
    private final LoginHelper.LoginCallback callback;

    public AccountLoginResultCallback(LoginHelper.LoginCallback loginCallback, AccountPlatform accountPlatform) {
        this.callback = loginCallback;
        this.accountPlatform = accountPlatform;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        LoginHelper.LoginCallback loginCallback = this.callback;
        AccountPlatform accountPlatform = this.accountPlatform;
        if (resultCode == Activity.RESULT_CANCELED && intent != null && intent.getSerializableExtra("exception") != null) {
            intent.getSerializableExtra("exception");
            if (loginCallback != null) {
                accountPlatform.getName();
            }
        }
        // Success is judged by isLogined and not by resultCode, so a cancelled screen still
        // continues if the platform is signed in. With a null callback nothing happens.
        if (accountPlatform.isLogined() && loginCallback != null) {
            loginCallback.onAccountSelected(accountPlatform);
        }
    }
}
