/*
 * Handles a failed riddle-answer request. It tells the caller's optional callback first, then
 * passes the error to the app's ExceptionHandler. For a KwaiException with error code 6700 it also
 * asks the manager to fetch the round's statistics, and that fetch always ends by moving the
 * manager to CLOSED.
 */
package com.velbeno.plugin.game.riddle;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.util.ExceptionHandler;
import com.velbeno.retrofit.model.KwaiException;

import io.reactivex.functions.Consumer;

public final class AnswerErrorConsumer implements Consumer {

    final RiddleGameManager manager;
    final RiddleGameManager.Callback callback;

    public AnswerErrorConsumer(RiddleGameManager manager, RiddleGameManager.Callback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void accept(Object e) {
        // The cast expects the Rx error channel to deliver only Throwables.
        final Throwable throwable = (Throwable) e;

        if (callback != null) {
            callback.onFailure(throwable);
        }
        ExceptionHandler.handleException(GifshowApplication.getAppContext(), throwable);
        if (throwable instanceof KwaiException && ((KwaiException) throwable).mErrorCode == 6700) {
            manager.fetchStatistics();
        }
    }

}
