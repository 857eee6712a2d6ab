/*
 * Handles failure of UserProfileActivity's user lookup. It casts the failure to Throwable, closes
 * the page first, then hands the error and the finishing activity to ExceptionHandler.
 */
package com.velbeno.gifshow.profile.activity;

import com.velbeno.gifshow.util.ExceptionHandler;

import io.reactivex.functions.Consumer;

final class ErrorConsumer implements Consumer {

    private final UserProfileActivity activity;

    ErrorConsumer(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object object) {
        final UserProfileActivity activity = this.activity;
        Throwable error = (Throwable) object;
        activity.finish();
        ExceptionHandler.handleExceptionInPendingActivity(activity, error);
    }
}
