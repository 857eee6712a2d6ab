/*
 * Bridges the phone-verification screen back into the login retry. It holds the Subscriber that
 * the retry stream of LoginErrorHandler listens on and finishes it from the screen's result.
 */
package com.velbeno.gifshow.users.loader;

import android.app.Activity;
import android.content.Intent;

import com.velbeno.page.router.ActivityResultCallback;

import org.reactivestreams.Subscriber;

final class LoginActivityResultCallback implements ActivityResultCallback {
    private final Throwable error;
    private final LoginErrorHandler parent;
    private final Subscriber subscriber;

    LoginActivityResultCallback(LoginErrorHandler loginErrorHandler, Subscriber subscriber, Throwable error) {
        this.parent = loginErrorHandler;
        this.subscriber = subscriber;
        this.error = error;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        LoginErrorHandler loginErrorHandler = this.parent;
        Subscriber subscriber = this.subscriber;
        Throwable error = this.error;
        // Any other result, cancel included, logs the platform out and
        // fails with the original error, which ends the retry.
        if (resultCode != Activity.RESULT_OK) {
            if (loginErrorHandler.mapper.accountPlatform != null) {
                loginErrorHandler.mapper.accountPlatform.logout();
            }
            subscriber.onError(error);
        } else {
            // Emitting the intent is what makes retryWhen resubscribe to the login request, so the
            // login is sent again; onComplete then ends this one-shot source.
            subscriber.onNext(intent);
            subscriber.onComplete();
        }
    }
}
