/*
 * Hands each received throwable, together with a context, to ExceptionHandler.handleException; the
 * no-argument constructor uses the application context.
 */
package com.velbeno.gifshow.retrofit.error;

import android.content.Context;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.util.ExceptionHandler;

import io.reactivex.functions.Consumer;

public class ErrorDialogConsumer implements Consumer {
    private final Context context;

    @Override
    public void accept(Object obj) {
        handleError((Throwable) obj);
    }

    public ErrorDialogConsumer(Context context) {
        this.context = context;
    }

    public ErrorDialogConsumer() {
        this(GifshowApplication.getAppContext());
    }

    /**
     * Public and not final, so subclasses can change the handling while accept keeps routing to
     * it.
     */
    public void handleError(Throwable throwable) {
        ExceptionHandler.handleException(this.context, throwable);
    }
}
