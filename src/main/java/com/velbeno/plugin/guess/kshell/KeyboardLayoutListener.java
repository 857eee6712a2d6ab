/*
 * Detects the soft keyboard for QuestionListDialog on each global layout pass by comparing the
 * dialog's visible window frame with a baseline bottom taken on the first pass. It works only
 * through the dialog's fields. keyboardBaseBottom holds the baseline. isKeyboardShowing records
 * the state, which the dialog reads to route back presses. mQuestionDialog is hidden while the
 * keyboard is up and shown again once it closes.
 */
package com.velbeno.plugin.guess.kshell;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.velbeno.plugin.guess.kshell.logger.ShellEventLogger;
import com.velbeno.plugin.guess.kshell.widget.GuessAmountInputView;
import com.velbeno.plugin.guess.kshell.widget.SlideAnimatorUpdateListener;
import com.velbeno.utility.Log;

final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * The dialog owns both the measured state and every view this listener changes.
     */
    final QuestionListDialog dialog;

    KeyboardLayoutListener(QuestionListDialog dialog) {
        this.dialog = dialog;
    }

    // The soft keyboard counts as shown once the visible frame shrinks by more than 200px
    @Override
    public final void onGlobalLayout() {
        Rect rect = new Rect();
        dialog.mQuestionDialog.getWindowVisibleDisplayFrame(rect);
        // Zero means no baseline yet, so the first pass only stores the full frame bottom and
        // decides nothing.
        if (dialog.keyboardBaseBottom == 0) {
            dialog.keyboardBaseBottom = rect.bottom;
        } else {
            Log.i("QuestionListDialog", "bottom" + rect.bottom);
            // Example: with a baseline of 1920 and a frame bottom of 1100 the gap is 820, so the
            // keyboard counts as shown.
            if (dialog.keyboardBaseBottom - rect.bottom > 200) {
                // The flag makes the hide-and-animate step run once per keyboard opening, not on
                // every layout pass while it stays open.
                if (!dialog.isKeyboardShowing) {
                    GuessAmountInputView inputView = dialog.mKshellInputView;
                    ShellEventLogger.logEvent(30289);
                    inputView.setVisibility(View.INVISIBLE);
                    int measuredHeight = inputView.getMeasuredHeight();
                    // Counts from the input view's measured height down to 0 after an 80 ms delay,
                    // feeding each value to the update listener.
                    ValueAnimator animator = ValueAnimator.ofInt(measuredHeight, 0);
                    animator.setDuration(200L).setStartDelay(80L);
                    animator.addListener(new GuessAmountInputView.SlideInListener(inputView, measuredHeight));
                    animator.addUpdateListener(new SlideAnimatorUpdateListener(inputView));
                    animator.start();
                    dialog.mQuestionDialog.setVisibility(View.INVISIBLE);
                    dialog.isKeyboardShowing = true;
                    Log.i("QuestionListDialog", "onGlobalLayout: SoftKeyboardShow");
                }
            } else if (dialog.isKeyboardShowing) {
                // Back within 200px of the baseline: the sheet is restored only if it had been
                // hidden for the keyboard.
                dialog.mQuestionDialog.setVisibility(View.VISIBLE);
                dialog.isKeyboardShowing = false;
                Log.i("QuestionListDialog", "onGlobalLayout: SoftKeyboardHide");
            }
        }
    }
}
