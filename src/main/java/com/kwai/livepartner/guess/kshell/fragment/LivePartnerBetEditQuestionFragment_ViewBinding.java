/*
 * Connects the fragment's fields and click handlers to views in its inflated layout. The
 * constructor looks up each required view, stores the text fields in the fragment and wires the
 * four clickable views to submitQuestion, selectCutoffTime, showGuessHistory and showGuessHelp.
 * The clickable views are also kept here, so unbind can detach their listeners and null every
 * reference, which may happen only once.
 */
package com.kwai.livepartner.guess.kshell.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LivePartnerBetEditQuestionFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a second unbind sees null and throws.
     */
    private LivePartnerBetEditQuestionFragment target;

    /**
     * Held only so unbind can remove the click listeners set in the constructor.
     */
    private View submitView;
    private View guessSettingView;
    private View guessHistoryView;
    private View helpView;

    public LivePartnerBetEditQuestionFragment_ViewBinding(LivePartnerBetEditQuestionFragment target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or of the wrong type, with the quoted
        // description in the message, so a layout change fails at bind time.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mEditTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'mEditTitle'", EditText.class);
        target.mEditOption1 = Utils.findRequiredViewAsType(source, R.id.edit_option1, "field 'mEditOption1'", EditText.class);
        target.mEditOption2 = Utils.findRequiredViewAsType(source, R.id.edit_option2, "field 'mEditOption2'", EditText.class);
        View submitButton = Utils.findRequiredView(source, R.id.submit_question, "field 'mQuestionSubmitView' and method 'submitQuestion'");
        target.mQuestionSubmitView = submitButton;
        submitView = submitButton;
        // The debouncing listener ignores rapid repeat taps, so one burst of taps triggers one
        // submit.
        submitButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.submitQuestion();
            }
        });
        View guessSettingButton = Utils.findRequiredView(source, R.id.guess_setting, "method 'selectCutoffTime'");
        guessSettingView = guessSettingButton;
        guessSettingButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.selectCutoffTime();
            }
        });
        View historyButton = Utils.findRequiredView(source, R.id.guess_history, "method 'showGuessHistory'");
        guessHistoryView = historyButton;
        historyButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.showGuessHistory();
            }
        });
        View helpButton = Utils.findRequiredView(source, R.id.help, "method 'showGuessHelp'");
        helpView = helpButton;
        helpButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.showGuessHelp();
            }
        });
    }

    /**
     * Clears the fragment's view fields and detaches every listener, so the views no longer hold
     * listeners that reference the fragment; calling it again throws IllegalStateException.
     */
    @Override
    public void unbind() {
        LivePartnerBetEditQuestionFragment targetFragment = this.target;
        if (targetFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            targetFragment.mTitle = null;
            targetFragment.mEditTitle = null;
            targetFragment.mEditOption1 = null;
            targetFragment.mEditOption2 = null;
            targetFragment.mQuestionSubmitView = null;
            this.submitView.setOnClickListener(null);
            this.submitView = null;
            this.guessSettingView.setOnClickListener(null);
            this.guessSettingView = null;
            this.guessHistoryView.setOnClickListener(null);
            this.guessHistoryView = null;
            this.helpView.setOnClickListener(null);
            this.helpView = null;
        }
    }
}
