/*
 * Shows the same two-option question rows as the answering list, but read-only: index, title, each
 * option's text and odds, and a bar of how the staked amount divides between the options.
 * onBindViewHolder reads options 0 and 1 directly, so every item needs at least two options. No
 * click listeners or selection state are attached, and StatViewHolder only caches the looked-up
 * views.
 */
package com.kwai.livepartner.guess.kshell.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.guess.kshell.model.LivePartnerBetQuestionStat;
import com.kwai.livepartner.guess.kwaicoin.widget.LivePartnerNewOptionStatBar;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.recycler.widget.BaseRecyclerAdapter;

public final class BetGuessStatAdapter extends BaseRecyclerAdapter {
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(GifshowApplication.getAppContext())
                .inflate(R.layout.live_partner_bet_guess_statistic_list_item, parent, false);
        return new StatViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        StatViewHolder statHolder = (StatViewHolder) holder;
        final LivePartnerBetQuestionStat stat = (LivePartnerBetQuestionStat) getItem(i);
        // Numbering is one-based: position 2 shows "3.".
        statHolder.indexText.setText(i + 1 + ".");
        statHolder.titleText.setText(stat.title);

        statHolder.option1Text.setText(stat.options.get(0).mLivePartnerBetOption.text);
        // Both options use the same odds string resource, filled with the odds value turned into a
        // string.
        String option1Odds = String.format(GifshowApplication.getAppContext().getString(R.string.live_partner_guess_bet_odd_text), String.valueOf(stat.options.get(0).optionOdds));
        statHolder.option1LoseText.setText(option1Odds);

        statHolder.option2Text.setText(stat.options.get(1).mLivePartnerBetOption.text);
        String option2Odds = String.format(GifshowApplication.getAppContext().getString(R.string.live_partner_guess_bet_odd_text), String.valueOf(stat.options.get(1).optionOdds));
        statHolder.option2LoseText.setText(option2Odds);

        // share of the total bet amount placed on each option
        float ratioA;
        float ratioC;
        // This guards the 0/0 case, which in float would give NaN, by sending 0 for both shares.
        // With amounts of 5 and 15, the shares are 0.25 and 0.75.
        if (stat.options.get(0).optionAmount == 0 && stat.options.get(1).optionAmount == 0) {
            ratioA = 0f;
            ratioC = 0f;
        } else {
            ratioA = stat.options.get(0).optionAmount * 1.0f / (stat.options.get(0).optionAmount + stat.options.get(1).optionAmount);
            ratioC = stat.options.get(1).optionAmount * 1.0f / (stat.options.get(0).optionAmount + stat.options.get(1).optionAmount);
        }
        // The shares set the bar's split, and the display amounts become its labels.
        statHolder.optionStatBar.updateStats(ratioA, ratioC,
                String.valueOf(stat.options.get(0).optionDisplayAmount), String.valueOf(stat.options.get(1).optionDisplayAmount));
    }

    /**
     * Views are looked up once when the holder is created and reused on every rebind of that
     * holder.
     */
    public final class StatViewHolder extends RecyclerView.ViewHolder {
        LivePartnerNewOptionStatBar optionStatBar;
        TextView indexText;
        TextView titleText;
        TextView option1Text;
        TextView option1LoseText;
        TextView option2Text;
        TextView option2LoseText;

        public StatViewHolder(View view) {
            super(view);
            this.indexText = view.findViewById(R.id.question_id);
            this.titleText = view.findViewById(R.id.question);
            this.option1Text = view.findViewById(R.id.option1);
            this.option1LoseText = view.findViewById(R.id.option1_lose);
            this.option2Text = view.findViewById(R.id.option2);
            this.option2LoseText = view.findViewById(R.id.option2_lose);
            this.optionStatBar = view.findViewById(R.id.option_stat_bar);
        }
    }
}
