package com.velbeno.plugin.guess.kshell;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.plugin.guess.kshell.model.result.ResultQuestion;
import com.velbeno.plugin.guess.kshell.widget.GuessResultOptionView;
import com.velbeno.utility.TouchUtils;

/**
 * Rows of the result sheet: each settled question with how its two options came out for the user.
 */
public final class KShellGuessResultAdapter extends RecyclerAdapter<ResultQuestion> {

    /**
     * Binds one result row. The question is injected by ResultPresenterBinder.
     */
    public static class ResultItemPresenter extends PresenterV2 {
        ResultQuestion question;

        @Override
        protected final void onBind() {
            super.onBind();
            ((TextView) findViewById(R.id.guess_title)).setText(this.question.mTitle);
            bindOption((GuessResultOptionView) findViewById(R.id.option1), 0);
            bindOption((GuessResultOptionView) findViewById(R.id.option2), 1);
        }

        /** A question with fewer options hides the spare option view. */
        private void bindOption(GuessResultOptionView optionView, int index) {
            if (index < this.question.mOptions.size()) {
                optionView.setVisibility(View.VISIBLE);
                optionView.setOption(this.question.mOptions.get(index));
            } else {
                optionView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final PresenterViewHolder onCreatePresenterHolder(ViewGroup viewGroup, int i) {
        return new PresenterViewHolder(TouchUtils.inflateView(viewGroup, R.layout.live_guess_result_item), new ResultItemPresenter());
    }
}
