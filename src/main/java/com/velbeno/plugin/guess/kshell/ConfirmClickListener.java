package com.velbeno.plugin.guess.kshell;

import android.view.View;

import com.kwai.async.AsyncSchedulers;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.plugin.guess.kshell.widget.GuessAmountInputView;
import com.velbeno.plugin.live.LiveApiProvider;
import com.velbeno.retrofit.function.ResponseMapper;

/**
 * Places the bet shown in the amount input: the chosen option of the chosen question with the
 * amount entered. The input closes at once; the list reloads when the bet succeeds.
 */
final class ConfirmClickListener implements View.OnClickListener {

    private final QuestionListDialog dialog;

    ConfirmClickListener(QuestionListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        QuestionListDialog dialog = this.dialog;
        GuessAmountInputView inputView = dialog.mKshellInputView;
        // Nothing is sent without an option or an amount.
        if (inputView.currentQuestion == null || inputView.currentOption == null || inputView.currentOption.mOption == null || inputView.mBetAmount <= 0) {
            return;
        }
        dialog.hideSoftKeyboard();
        inputView.hide();
        // Only one bet request is in flight; a new confirm replaces the one before.
        DisposableHelper.dispose(dialog.requestDisposable);
        dialog.requestDisposable = LiveApiProvider.getKshellApi().bet(dialog.liveStreamId, inputView.currentQuestion.mBetId, inputView.currentOption.mOption.mOptionId, inputView.mBetAmount)
                .map(new ResponseMapper<>()).subscribeOn(AsyncSchedulers.NETWORK).observeOn(AsyncSchedulers.MAIN)
                .subscribe(new BetSuccessConsumer(dialog), new BetErrorConsumer(dialog));
    }
}
