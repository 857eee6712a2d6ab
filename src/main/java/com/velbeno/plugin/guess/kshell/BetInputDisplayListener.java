/*
 * Runs when the user picks an option in the question list. It loads the question and option into
 * the dialog's amount input view, attaches a keyboard layout listener to the dialog window once,
 * and slides the input view into place. The input view's fields are written directly rather than
 * through setters.
 */
package com.velbeno.plugin.guess.kshell;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.plugin.guess.kshell.model.BetsQuestion;
import com.velbeno.plugin.guess.kshell.widget.GuessAmountInputView;

final class BetInputDisplayListener implements QuestionListAdapter.QuestionSelectListener {

    private final QuestionListDialog dialog;

    BetInputDisplayListener(QuestionListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onQuestionSelected(BetsQuestion betsQuestion, int i) {
        QuestionListDialog dialog = this.dialog;

        GuessAmountInputView guessAmountInputView = dialog.mKshellInputView;
        guessAmountInputView.currentQuestion = betsQuestion;
        // i is the index of the chosen option in the question's option list.
        guessAmountInputView.currentOption = betsQuestion.mBetOptions.get(i);
        if (guessAmountInputView.currentQuestion != null) {
            guessAmountInputView.mLoadingView.setVisibility(View.INVISIBLE);
            // The text is cleared and mBetAmount reset to 0, so the previous selection's amount
            // does not carry over.
            guessAmountInputView.mKShellCountEditText.setText(null);
            double d = guessAmountInputView.currentOption.mOptionOdds;
            // Odds are turned to text with String.valueOf; for example, 1.5 becomes "1.5".
            guessAmountInputView.mOddsTextView.setText(String.format(guessAmountInputView.getResources().getString(R.string.live_guess_current_odds), String.valueOf(d)));
            guessAmountInputView.mQuestionTitleView.setText(guessAmountInputView.currentQuestion.mTitle);
            guessAmountInputView.mUserGuessOptionView.setText(String.format(guessAmountInputView.getResources().getString(R.string.live_guess_my_answer), guessAmountInputView.currentOption.mOption.mContent));
            guessAmountInputView.mBetAmount = 0;
        }
        QuestionListDialog questionListDialog = this.dialog;
        // The listener is attached only on the first selection; later selections reuse it.
        if (questionListDialog.keyboardLayoutListener == null) {
            Window window = questionListDialog.getDialog().getWindow();
            if (window != null) {
                Activity activity = questionListDialog.getActivity();
                int i2 = android.R.id.content;
                activity.findViewById(i2);
                // The dialog window's decor view is the view watched for layout changes.
                questionListDialog.layoutObservedView = window.getDecorView();
                questionListDialog.keyboardLayoutListener = new KeyboardLayoutListener(questionListDialog);
                questionListDialog.layoutObservedView.getViewTreeObserver().addOnGlobalLayoutListener(questionListDialog.keyboardLayoutListener);
            }
        }
        GuessAmountInputView guessAmountInputView2 = this.dialog.mKshellInputView;
        float fromX;
        float fromY;
        // Slides in from the right in landscape, from the bottom otherwise.
        if (GifshowApplication.isLandscape()) {
            // The measured size sets the start offset. For example, a 600-pixel-wide view starts
            // 600 pixels to the right and moves to 0 in 300 ms.
            fromX = (float) guessAmountInputView2.getMeasuredWidth();
            fromY = 0.0f;
        } else {
            fromY = (float) guessAmountInputView2.getMeasuredHeight();
            fromX = 0.0f;
        }
        guessAmountInputView2.setVisibility(View.VISIBLE);
        guessAmountInputView2.setAlpha(1.0f);
        TranslateAnimation translateAnimation = new TranslateAnimation(fromX, 0.0f, fromY, 0.0f);
        translateAnimation.setDuration(300);
        guessAmountInputView2.startAnimation(translateAnimation);
        // resetInput runs only when no default amount is set.
        if (guessAmountInputView2.defaultAmount == 0) {
            guessAmountInputView2.resetInput();
        }
    }
}
