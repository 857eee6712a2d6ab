/*
 * Lists bet questions so the host can pick up to three of them, in order. The questions field
 * holds the current picks, and a row whose question is in it shows its one-based place in that
 * list on a chosen background. Taps do not change questions here; they go to
 * QuestionActionListener as select or deselect. The listener must therefore update the list and
 * refresh the adapter for the badges to change. Long presses reach the listener only when
 * longClickEnabled is true at bind time.
 */
package com.kwai.livepartner.guess.kshell.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.guess.kshell.model.LivePartnerBetQuestion;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.recycler.widget.BaseRecyclerAdapter;
import com.velbeno.gifshow.util.ToastUtil;

import java.util.List;

public final class BetQuestionAdapter extends BaseRecyclerAdapter {
    /**
     * Holds the current picks in pick order; contains and indexOf use equals to find a question.
     * Null means there are no picks and no limit.
     */
    public List<LivePartnerBetQuestion> questions;
    public QuestionActionListener listener;
    /**
     * This is the cap on picks: a tap that would go past it shows a toast instead of calling
     * select.
     */
    int maxSelectable = 3;
    public boolean longClickEnabled = false;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(GifshowApplication.getAppContext())
                .inflate(R.layout.live_partner_bet_question_list_item, parent, false);
        return new QuestionViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        final QuestionViewHolder questionHolder = (QuestionViewHolder) holder;
        final LivePartnerBetQuestion question = (LivePartnerBetQuestion) getItem(i);

        // If the question is the second pick, indexOf gives 1 and the badge reads "2".
        if (questions != null && questions.contains(question)) {
            questionHolder.selectionText.setText(String.valueOf(questions.indexOf(question) + 1));
            questionHolder.selectionText.setBackgroundResource(R.drawable.background_live_shop_goods_chosen);
        } else {
            questionHolder.selectionText.setText("");
            questionHolder.selectionText.setBackgroundResource(R.drawable.background_live_shop_goods_not_chosen);
        }

        questionHolder.titleText.setText(question.title);
        // Reads options 0 and 1, so each question needs at least two.
        questionHolder.optionsText.setText("\u9009\u9879\uff1a" + question.mLivePartnerBetOptions.get(0).text + " vs " + question.mLivePartnerBetOptions.get(1).text);
        questionHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // When questions is null, every tap goes to select, because nothing is counted
                // against the cap.
                if (questions != null) {
                    if (questions.contains(question)) {
                        listener.deselect(question);
                        return;
                    } else if (questions.size() >= maxSelectable) {
                        ToastUtil.infoNativeToast(questionHolder.itemView.getResources().getString(R.string.select_too_many_question, maxSelectable));
                        return;
                    }

                }
                listener.select(question);
            }
        });

        if (longClickEnabled) {
            questionHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public final boolean onLongClick(View view) {
                    listener.longPress(question);
                    // Returning true consumes the long press, so lifting the finger does not also
                    // deliver the normal click.
                    return true;
                }
            });
        }
    }

    public final class QuestionViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView optionsText;
        TextView selectionText;

        public QuestionViewHolder(View view) {
            super(view);
            this.titleText = view.findViewById(R.id.question_title);
            this.optionsText = view.findViewById(R.id.question_options);
            this.selectionText = view.findViewById(R.id.selection_tv);
        }
    }

    /**
     * Callbacks the adapter calls from row taps. The listener must be set before any row is
     * tapped.
     */
    public interface QuestionActionListener {
        void select(LivePartnerBetQuestion question);

        void deselect(LivePartnerBetQuestion question);

        void longPress(LivePartnerBetQuestion question);
    }
}
