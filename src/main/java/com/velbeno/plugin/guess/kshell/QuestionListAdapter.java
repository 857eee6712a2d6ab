/*
 * Recycler adapter for the question list. Each row gets a QuestionItemPresenter and a bind state
 * that carries the selection listener and the user's bets, so the presenter can reach both. The
 * row layout is chosen by orientation when a holder is created.
 */
package com.velbeno.plugin.guess.kshell;

import android.view.ViewGroup;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.plugin.guess.kshell.model.BetsQuestion;
import com.velbeno.plugin.guess.kshell.model.UserBet;
import com.velbeno.utility.TouchUtils;

import java.util.List;

public final class QuestionListAdapter extends RecyclerAdapter<BetsQuestion> {
    /**
     * Set by the owning dialog and copied into each bind state when that state is created.
     */
    QuestionSelectListener selectListener;
    private List<UserBet> userBets;

    interface QuestionSelectListener {
        void onQuestionSelected(BetsQuestion betsQuestion, int i);
    }

    public static class QuestionPresenterFactory extends PresenterViewHolder.BindState {
        QuestionSelectListener selectListener;
        List<UserBet> userBets;

        QuestionPresenterFactory(QuestionSelectListener questionSelectListener, List<UserBet> list) {
            this.selectListener = questionSelectListener;
            this.userBets = list;
        }
    }

    @Override
    public final PresenterViewHolder.BindState createBindState(PresenterViewHolder.BindState bindState) {
        return new QuestionPresenterFactory(this.selectListener, this.userBets);
    }

    /**
     * userBets is stored after setList. A bind state created in between gets the previous list.
     */
    public final void setQuestions(List<BetsQuestion> list, List<UserBet> list2) {
        setList(list);
        this.userBets = list2;
    }

    @Override
    public final PresenterViewHolder onCreatePresenterHolder(ViewGroup viewGroup, int i) {
        // Landscape and portrait use separate row layouts; holders that already exist keep their
        // layout.
        return new PresenterViewHolder(GifshowApplication.isLandscape() ? TouchUtils.inflateView(viewGroup, R.layout.live_kshell_guess_question_item_landscape) : TouchUtils.inflateView(viewGroup, R.layout.live_guess_question_item), new QuestionItemPresenter());
    }
}
