/*
 * Mirrors the option 2 input into index 1 of the fragment's option list on each text change. When
 * needed, it pads index 0 with a blank option so the second text never lands in the first slot. It
 * then refreshes the submit button and marks edits made in update mode.
 */
package com.kwai.livepartner.guess.kshell.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.kwai.livepartner.guess.kshell.model.LivePartnerBetOption;
import com.kwai.livepartner.guess.kshell.model.LivePartnerBetQuestion;

final class LivePartnerBetEditQuestionFragment$Option2Watcher implements TextWatcher {
    private final LivePartnerBetEditQuestionFragment fragment;

    LivePartnerBetEditQuestionFragment$Option2Watcher(LivePartnerBetEditQuestionFragment livePartnerBetEditQuestionFragment) {
        this.fragment = livePartnerBetEditQuestionFragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        String trim = charSequence.toString();
        LivePartnerBetOption livePartnerBetOption = new LivePartnerBetOption();
        livePartnerBetOption.text = trim;
        // Example: with no question yet, typing "No" yields options [blank, "No"]; a later option
        // 1 change then overwrites the blank at index 0 instead of appending.
        if (this.fragment.question == null) {
            this.fragment.question = new LivePartnerBetQuestion();
            this.fragment.question.mLivePartnerBetOptions.add(new LivePartnerBetOption());
            this.fragment.question.mLivePartnerBetOptions.add(livePartnerBetOption);
        } else if (this.fragment.question.mLivePartnerBetOptions.size() <= 0) {
            this.fragment.question.mLivePartnerBetOptions.add(new LivePartnerBetOption());
            this.fragment.question.mLivePartnerBetOptions.add(livePartnerBetOption);
        } else if (this.fragment.question.mLivePartnerBetOptions.size() < 2) {
            this.fragment.question.mLivePartnerBetOptions.add(livePartnerBetOption);
        } else {
            this.fragment.question.mLivePartnerBetOptions.get(1).text = trim;
        }
        this.fragment.updateSubmitButton();
        if (this.fragment.mode == 1) {
            this.fragment.edited = true;
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
