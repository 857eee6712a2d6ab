/*
 * Success handler for a bet: it shows a success snackbar over the question list dialog and then
 * reloads that dialog's data.
 */
package com.velbeno.plugin.guess.kshell;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;

import io.reactivex.functions.Consumer;

final class BetSuccessConsumer implements Consumer<Object> {

    private final QuestionListDialog dialog;

    BetSuccessConsumer(QuestionListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void accept(Object obj) {
        QuestionListDialog dialog = this.dialog;
        GuessUtils.showSnackbar(GifshowApplication.getAppContext().getString(R.string.live_guess_bet_success), dialog);
        dialog.loadData();
    }
}
