/*
 * Error handler for the one-key login request: it closes the progress dialog it was built with,
 * then passes the throwable to ExceptionHandler to report.
 */
package com.velbeno.gifshow.login.fragment;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.util.ExceptionHandler;

import io.reactivex.functions.Consumer;

/** A failed one-key login: the progress closes and the error is shown. */
final class LoginErrorAction implements Consumer<Throwable> {
    private final ProgressFragment progressFragment;

    LoginErrorAction(ProgressFragment progressFragment) {
        this.progressFragment = progressFragment;
    }

    @Override
    public final void accept(Throwable throwable) {
        OneKeyLoginFragment.dismissProgress(progressFragment);
        // The application context is used here, so reporting the error does not depend on the
        // fragment still being attached.
        ExceptionHandler.handleException(GifshowApplication.getAppContext(), throwable);
    }
}
