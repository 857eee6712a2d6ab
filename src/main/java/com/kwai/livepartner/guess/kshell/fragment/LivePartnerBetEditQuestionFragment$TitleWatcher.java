/*
 * Copies the title input into the fragment's question on each text change, creating an empty
 * question first if none exists, then re-evaluates whether the submit button may be enabled.
 */
package com.kwai.livepartner.guess.kshell.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.kwai.livepartner.guess.kshell.model.LivePartnerBetQuestion;

final class LivePartnerBetEditQuestionFragment$TitleWatcher implements TextWatcher {
    private final LivePartnerBetEditQuestionFragment fragment;

    LivePartnerBetEditQuestionFragment$TitleWatcher(LivePartnerBetEditQuestionFragment livePartnerBetEditQuestionFragment) {
        this.fragment = livePartnerBetEditQuestionFragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        String trim = charSequence.toString();
        if (this.fragment.question == null) {
            this.fragment.question = new LivePartnerBetQuestion();
        }
        this.fragment.question.title = trim;
        this.fragment.updateSubmitButton();
        // Only update mode (1) records edits this way; in create mode onCancel inspects the
        // entered content instead.
        if (this.fragment.mode == 1) {
            this.fragment.edited = true;
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
