/*
 * The retryWhen function for login requests. It flatMaps the stream of errors through a
 * LoginErrorHandler, which reads this mapper's activity and account platform to show phone
 * verification or to log the platform out; either may be null.
 */
package com.velbeno.gifshow.users.loader;

import android.app.Activity;

import com.velbeno.gifshow.account.platform.AccountPlatform;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class LoginErrorRetryMapper implements Function {
    Activity activity;
    AccountPlatform accountPlatform;

    @Override
    public final Object apply(Object errors) {
        return ((Observable) errors).flatMap(new LoginErrorHandler(this));
    }

    public LoginErrorRetryMapper(Activity activity, AccountPlatform accountPlatform) {
        this.activity = activity;
        this.accountPlatform = accountPlatform;
    }
}
