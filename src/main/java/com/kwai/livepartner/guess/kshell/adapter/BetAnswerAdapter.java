/*
 * Binds a list of two-option bet questions into rows where the viewer picks one side per question
 * and sees how the staked amount is split. onBindViewHolder fills in the texts and odds. It tags
 * each side's three clickable views with a LivePartnerBetAnswer holding the bet and option ids,
 * then redraws the highlight from selectedOptions. A tap on any of those views reaches
 * AnswerViewHolder.onClick, which moves the highlight to that side and writes the pick into
 * selectedOptions, so that map is the state shared between clicks and later rebinds. Every item
 * needs at least two options, since indexes 0 and 1 are read without a check.
 */
package com.kwai.livepartner.guess.kshell.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.guess.kshell.model.LivePartnerBetAnswer;
import com.kwai.livepartner.guess.kshell.model.LivePartnerBetQuestionStat;
import com.kwai.livepartner.guess.kwaicoin.widget.LivePartnerNewOptionStatBar;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.recycler.widget.BaseRecyclerAdapter;

import java.util.HashMap;

public final class BetAnswerAdapter extends BaseRecyclerAdapter {
    /**
     * Holds the picks made so far: the key is the bet id as a string and the value is the chosen
     * option id. There is one entry per bet, and choosing the other side replaces it. The map
     * lives on the adapter, so it outlives the holders that RecyclerView recycles across rows.
     */
    public HashMap<String, Integer> selectedOptions = new HashMap<>();

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent without attaching lets the layout params come from the RecyclerView,
        // while RecyclerView itself does the attaching.
        View view = LayoutInflater.from(GifshowApplication.getAppContext())
                .inflate(R.layout.live_partner_bet_answer_list_item, parent, false);
        return new AnswerViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        AnswerViewHolder answerHolder = (AnswerViewHolder) holder;
        final LivePartnerBetQuestionStat stat = (LivePartnerBetQuestionStat) getItem(i);
        // Numbering is one-based: the item at position 0 shows "1.".
        answerHolder.questionIndexText.setText(i + 1 + ".");

        answerHolder.questionText.setText(stat.title);

        answerHolder.option1Text.setText(stat.options.get(0).mLivePartnerBetOption.text);
        // The odds value is turned into a string first and then placed into the format from the
        // string resource.
        String option1Odds = String.format(GifshowApplication.getAppContext().getString(R.string.live_partner_guess_bet_odd_text), String.valueOf(stat.options.get(0).optionOdds));
        answerHolder.option1LoseText.setText(option1Odds);

        answerHolder.option2Text.setText(stat.options.get(1).mLivePartnerBetOption.text);
        String option2Odds = String.format(GifshowApplication.getAppContext().getString(R.string.live_partner_guess_bet_odd_text), String.valueOf(stat.options.get(1).optionOdds));
        answerHolder.option2LoseText.setText(option2Odds);

        answerHolder.position = i;
        // A new answer object is tagged onto each side's label, odds text and wrapper. Whichever
        // of the three is tapped, onClick reads the same bet and option ids from it.
        LivePartnerBetAnswer answer1 = new LivePartnerBetAnswer();
        answer1.betId = Integer.valueOf(stat.betId);
        answer1.optionId = Integer.valueOf(stat.options.get(0).mLivePartnerBetOption.optionId);
        answerHolder.option1Text.setTag(answer1);
        answerHolder.option1LoseText.setTag(answer1);
        answerHolder.option1Wrapper.setTag(answer1);

        LivePartnerBetAnswer answer2 = new LivePartnerBetAnswer();
        answer2.betId = Integer.valueOf(stat.betId);
        answer2.optionId = Integer.valueOf(stat.options.get(1).mLivePartnerBetOption.optionId);
        answerHolder.option2Text.setTag(answer2);
        answerHolder.option2LoseText.setTag(answer2);
        answerHolder.option2Wrapper.setTag(answer2);
        // Restore the highlight from the recorded picks, since the holder may have shown another bet.
        Integer chosen = selectedOptions.get(String.valueOf(answer1.betId));
        // Integer.equals compares values. With no recorded pick for this bet, both flags stay
        // false, which clears any highlight left over from the row the holder showed before.
        boolean option1Chosen = chosen != null && chosen.equals(answer1.optionId);
        boolean option2Chosen = chosen != null && chosen.equals(answer2.optionId);
        answerHolder.option1Text.setSelected(option1Chosen);
        answerHolder.option1LoseText.setSelected(option1Chosen);
        answerHolder.option1Wrapper.setSelected(option1Chosen);
        answerHolder.option2Text.setSelected(option2Chosen);
        answerHolder.option2LoseText.setSelected(option2Chosen);
        answerHolder.option2Wrapper.setSelected(option2Chosen);
        // The holder itself handles all six clicks and tells the sides apart by view id.
        answerHolder.option1Text.setOnClickListener(answerHolder);
        answerHolder.option2Text.setOnClickListener(answerHolder);
        answerHolder.option1LoseText.setOnClickListener(answerHolder);
        answerHolder.option2LoseText.setOnClickListener(answerHolder);
        answerHolder.option1Wrapper.setOnClickListener(answerHolder);
        answerHolder.option2Wrapper.setOnClickListener(answerHolder);

        // share of the total bet amount placed on each option
        float ratioA;
        float ratioC;
        // If both amounts are zero, the division would be 0/0, which in float gives NaN, so the
        // bar gets 0 and 0 instead. Otherwise amounts of 30 and 10 give 0.75 and 0.25, and the two
        // shares add up to 1.
        if (stat.options.get(0).optionAmount == 0 && stat.options.get(1).optionAmount == 0) {
            ratioA = 0f;
            ratioC = 0f;
        } else {
            ratioA = stat.options.get(0).optionAmount * 1.0f / (stat.options.get(0).optionAmount + stat.options.get(1).optionAmount);
            ratioC = stat.options.get(1).optionAmount * 1.0f / (stat.options.get(0).optionAmount + stat.options.get(1).optionAmount);
        }
        answerHolder.optionStatBar.updateStats(ratioA, ratioC,
                String.valueOf(stat.options.get(0).optionDisplayAmount), String.valueOf(stat.options.get(1).optionDisplayAmount));
    }

    /**
     * This is an inner class, not a static one, so onClick can write into the adapter's
     * selectedOptions.
     */
    public final class AnswerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LivePartnerNewOptionStatBar optionStatBar;
        int position;
        TextView questionIndexText;
        TextView questionText;
        TextView option1Text;
        TextView option1LoseText;
        TextView option2Text;
        TextView option2LoseText;
        View option1Wrapper;
        View option2Wrapper;

        public AnswerViewHolder(View view) {
            super(view);
            this.questionIndexText = view.findViewById(R.id.question_id);
            this.questionText = view.findViewById(R.id.question);
            this.option1Text = view.findViewById(R.id.option1);
            this.option1LoseText = view.findViewById(R.id.option1_lose);
            this.option2Text = view.findViewById(R.id.option2);
            this.option2LoseText = view.findViewById(R.id.option2_lose);
            this.option1Wrapper = view.findViewById(R.id.option1_wrapper);
            this.option2Wrapper = view.findViewById(R.id.option2_wrapper);
            this.optionStatBar = view.findViewById(R.id.option_stat_bar);
        }

        @Override
        public final void onClick(View view) {
            // A tap on a side that is already highlighted does nothing, so a pick can be switched
            // to the other side but never cleared.
            if (!view.isSelected()) {
                // Any of the three option-1 ids counts as side A; every other clickable view is
                // taken as side B.
                boolean isSelectedOptionA = view.getId() == R.id.option1 || view.getId() == R.id.option1_lose || view.getId() == R.id.option1_wrapper;
                option1Text.setSelected(isSelectedOptionA);
                option2Text.setSelected(!isSelectedOptionA);
                option1Wrapper.setSelected(isSelectedOptionA);
                option2Wrapper.setSelected(!isSelectedOptionA);
                option1LoseText.setSelected(isSelectedOptionA);
                option2LoseText.setSelected(!isSelectedOptionA);
                // The tag set during the latest bind carries the ids of the item this holder shows
                // now.
                LivePartnerBetAnswer tag = (LivePartnerBetAnswer) view.getTag();
                BetAnswerAdapter.this.selectedOptions.put(String.valueOf(tag.betId), tag.optionId);
            }
        }
    }
}
