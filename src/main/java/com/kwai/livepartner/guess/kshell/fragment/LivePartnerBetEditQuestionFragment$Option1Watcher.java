/*
 * Keeps the first answer option of the fragment's question in step with the option 1 input. On
 * each text change it writes the text into slot 0 of the option list, creating the question or the
 * slot when they are absent. It then refreshes the submit button and, in update mode, flags the
 * dialog as edited.
 */
package com.kwai.livepartner.guess.kshell.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.kwai.livepartner.guess.kshell.model.LivePartnerBetOption;
import com.kwai.livepartner.guess.kshell.model.LivePartnerBetQuestion;

final class LivePartnerBetEditQuestionFragment$Option1Watcher implements TextWatcher {
    private final LivePartnerBetEditQuestionFragment fragment;

    LivePartnerBetEditQuestionFragment$Option1Watcher(LivePartnerBetEditQuestionFragment livePartnerBetEditQuestionFragment) {
        this.fragment = livePartnerBetEditQuestionFragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        String trim = charSequence.toString();
        // This new option object is only used when slot 0 does not exist yet; otherwise the
        // existing first option's text is overwritten in place.
        LivePartnerBetOption livePartnerBetOption = new LivePartnerBetOption();
        livePartnerBetOption.text = trim;
        if (this.fragment.question == null) {
            this.fragment.question = new LivePartnerBetQuestion();
            this.fragment.question.mLivePartnerBetOptions.add(livePartnerBetOption);
        } else if (this.fragment.question.mLivePartnerBetOptions.size() <= 0) {
            this.fragment.question.mLivePartnerBetOptions.add(livePartnerBetOption);
        } else {
            this.fragment.question.mLivePartnerBetOptions.get(0).text = trim;
        }
        this.fragment.updateSubmitButton();
        // Mode 1 is the update flow; create mode leaves edited alone because onCancel judges that
        // case by the entered content instead.
        if (this.fragment.mode == 1) {
            this.fragment.edited = true;
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
