/*
 * Error handler for a bet request: it passes the throwable to an ErrorDialogConsumer tied to the
 * question list dialog's activity.
 */
package com.velbeno.plugin.guess.kshell;

import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;

import io.reactivex.functions.Consumer;

final class BetErrorConsumer implements Consumer<Object> {

    private final QuestionListDialog dialog;

    BetErrorConsumer(QuestionListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void accept(Object obj) {
        QuestionListDialog dialog = this.dialog;
        // The value arrives as Object and is cast, so anything but a Throwable throws
        // ClassCastException.
        new ErrorDialogConsumer(dialog.getActivity()).handleError((Throwable) obj);
    }
}
