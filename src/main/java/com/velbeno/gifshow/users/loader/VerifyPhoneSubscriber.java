/*
 * One-shot Publisher that LoginErrorHandler returns for error code 1190. On subscribe it opens the
 * phone-verification screen for the number and tokens taken from the error payload.
 * LoginActivityResultCallback then completes the subscriber from that screen's result: an OK
 * result emits the intent and makes the login retry, and anything else fails it with the original
 * error.
 */
package com.velbeno.gifshow.users.loader;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.plugin.impl.login.LoginPlugin;
import com.velbeno.retrofit.model.KwaiException;
import com.velbeno.utility.impl.ImplRegistry;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

final class VerifyPhoneSubscriber implements Publisher {
    private final Throwable error;
    private final KwaiException exception;
    private final String mobileNumber;
    private final LoginErrorHandler parent;
    private final String trustDeviceToken;
    private final String userId;

    VerifyPhoneSubscriber(LoginErrorHandler loginErrorHandler, KwaiException kwaiException, String mobileNumber, String trustDeviceToken, String userId, Throwable error) {
        this.parent = loginErrorHandler;
        this.exception = kwaiException;
        this.mobileNumber = mobileNumber;
        this.trustDeviceToken = trustDeviceToken;
        this.userId = userId;
        this.error = error;
    }

    @Override
    public final void subscribe(Subscriber subscriber) {
        LoginErrorHandler loginErrorHandler = this.parent;
        KwaiException kwaiException = this.exception;
        String mobileNumber = this.mobileNumber;
        String trustDeviceToken = this.trustDeviceToken;
        String userId = this.userId;
        Throwable error = this.error;
        // Without a GifshowActivity, null included, no screen can be opened, so the original error
        // ends the retry at once.
        if (loginErrorHandler.mapper.activity == null || !(loginErrorHandler.mapper.activity instanceof GifshowActivity)) {
            subscriber.onError(error);
            return;
        }
        // The error's message is passed to the launcher, and the result comes back through a
        // LoginActivityResultCallback that holds the same subscriber and error.
        ImplRegistry.getInstance(LoginPlugin.class).buildVerifyPhoneLauncher(loginErrorHandler.mapper.activity, kwaiException.getMessage(), mobileNumber, true, trustDeviceToken, userId).setRequestCode(4).setListener(new LoginActivityResultCallback(loginErrorHandler, subscriber, error)).start();
    }
}
