package com.velbeno.plugin.guess.kshell;

import android.view.View;

import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.plugin.live.log.LiveLogger;

import io.reactivex.functions.Consumer;

/**
 * A failed paper load hides the loading view and reports the error in the dialog's activity; the
 * list keeps what it showed before.
 */
final class PaperErrorConsumer implements Consumer<Throwable> {

    private final QuestionListDialog dialog;

    PaperErrorConsumer(QuestionListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void accept(Throwable th) {
        QuestionListDialog dialog = this.dialog;
        LiveLogger.log("QuestionListDialog", "loadData: ", th, dialog.liveStreamId);
        // The response can arrive after the dialog is gone; then only the log is written.
        if (dialog.getActivity() == null || dialog.mLoadingView == null) {
            return;
        }
        dialog.mLoadingView.setVisibility(View.GONE);
        new ErrorDialogConsumer(dialog.getActivity()).handleError(th);
    }
}
