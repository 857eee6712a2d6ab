/*
 * Shows settled bets: each row gives the question's index and title, then the total staked on the
 * winning option and on the losing one. The winner is found by matching the id of
 * mRightLivePartnerBetOption against option 0. The two display amounts are then placed into the
 * total_bet_coin string.
 */
package com.kwai.livepartner.guess.kshell.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.guess.kshell.model.LivePartnerBetQuestionStat;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.recycler.widget.BaseRecyclerAdapter;

public final class BetResultAdapter extends BaseRecyclerAdapter {
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(GifshowApplication.getAppContext())
                .inflate(R.layout.live_partner_bet_result_list_item, parent, false);
        return new ResultViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ResultViewHolder resultHolder = (ResultViewHolder) holder;
        LivePartnerBetQuestionStat questionStat = (LivePartnerBetQuestionStat) getItem(i);
        // Numbering is one-based: position 0 shows "1.".
        resultHolder.indexText.setText(String.valueOf(i + 1) + ".");
        resultHolder.titleText.setText(questionStat.title);
        // optionId is compared with equals. A match makes option 0 the winner and option 1 the
        // loser; any other right option falls through, and the two amounts swap places. Each item
        // needs a right option set and at least two options.
        if (questionStat.mRightLivePartnerBetOption.optionId.equals(questionStat.options.get(0).mLivePartnerBetOption.optionId)) {
            resultHolder.winnerCoinText.setText(GifshowApplication.getAppContext().getString(R.string.total_bet_coin, questionStat.options.get(0).optionDisplayAmount));
            resultHolder.loserCoinText.setText(GifshowApplication.getAppContext().getString(R.string.total_bet_coin, questionStat.options.get(1).optionDisplayAmount));
            // Returning here keeps the lines below from overwriting the texts for the case where
            // option 0 wins.
            return;
        }
        resultHolder.winnerCoinText.setText(GifshowApplication.getAppContext().getString(R.string.total_bet_coin, questionStat.options.get(1).optionDisplayAmount));
        resultHolder.loserCoinText.setText(GifshowApplication.getAppContext().getString(R.string.total_bet_coin, questionStat.options.get(0).optionDisplayAmount));
    }

    /**
     * Looks up the row's views once when the holder is created, so rebinding does no searching.
     */
    public final class ResultViewHolder extends RecyclerView.ViewHolder {
        TextView indexText;
        TextView titleText;
        TextView winnerText;
        TextView winnerCoinText;
        TextView loserText;
        TextView loserCoinText;

        public ResultViewHolder(View view) {
            super(view);
            this.indexText = view.findViewById(R.id.question_index);
            this.titleText = view.findViewById(R.id.title);
            this.winnerText = view.findViewById(R.id.winner);
            this.winnerCoinText = view.findViewById(R.id.winner_coin);
            this.loserText = view.findViewById(R.id.loser);
            this.loserCoinText = view.findViewById(R.id.loser_coin);
        }
    }
}
