/*
 * Error handler for a riddle service request that passes each Throwable to the app's
 * ExceptionHandler with the application context.
 */
package com.velbeno.plugin.game.riddle;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.util.ExceptionHandler;
import com.velbeno.retrofit.model.KwaiException;

import io.reactivex.functions.Consumer;

public final class ServiceErrorConsumer implements Consumer {

    final RiddleGameManager manager;

    public ServiceErrorConsumer(RiddleGameManager manager) {
        this.manager = manager;
    }

    @Override
    public final void accept(Object e) {
        // The cast expects the Rx error channel to deliver only Throwables.
        final Throwable throwable = (Throwable) e;

        ExceptionHandler.handleException(GifshowApplication.getAppContext(), throwable);
        if (!(throwable instanceof KwaiException)) {
            GifshowApplication.getAppContext().getString(R.string.service_unavailable);
        }
    }

}
