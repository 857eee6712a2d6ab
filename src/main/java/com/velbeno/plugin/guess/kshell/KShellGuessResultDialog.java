/*
 * Builds the result sheet from the paper passed in as an argument. initViews reads the paper,
 * turns each of its questions into a result row through toResultQuestions and hands the rows to a
 * KShellGuessResultAdapter, whose presenters draw them. The three view fields must already be
 * bound when initViews runs. The sheet's button passes control on to resultClickListener. A back
 * key press is routed to isSkipEnabled, which closes the sheet.
 */
package com.velbeno.plugin.guess.kshell;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.fragment.callback.SkipPolicy;
import com.velbeno.plugin.guess.kshell.model.BetOption;
import com.velbeno.plugin.guess.kshell.model.BetsQuestion;
import com.velbeno.plugin.guess.kshell.model.UserBet;
import com.velbeno.plugin.guess.kshell.model.UserBetOption;
import com.velbeno.plugin.guess.kshell.model.response.KShellGuessPaperResponse;
import com.velbeno.plugin.guess.kshell.model.result.ResultOption;
import com.velbeno.plugin.guess.kshell.model.result.ResultQuestion;
import com.velbeno.utility.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Result sheet of a shell guess paper ("paper" argument): each question with the user's outcome
 * on its options, and the shells the user now has. Its button hands over to resultClickListener,
 * which opens the question list again.
 */
public class KShellGuessResultDialog extends BaseGuessDialog implements SkipPolicy {
    public OnResultClickListener resultClickListener;

    @BindView(R.id.result_list)
    RecyclerView mResultRecyclerView;

    @BindView(R.id.kshell_amount)
    TextView mKshellAmountView;

    @BindView(R.id.result_button)
    View mResultButton;

    public interface OnResultClickListener {
        void onClick(View view, KShellGuessResultDialog kShellGuessResultDialog);
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.live_guess_result_dialog;
    }

    @Override
    protected final void initViews() {
        // Without a paper, the list stays empty and the amount view keeps its layout text, but the
        // list and the button are still set up.
        KShellGuessPaperResponse paper = getArgument("paper", null);
        KShellGuessResultAdapter adapter = new KShellGuessResultAdapter();
        if (paper != null) {
            mKshellAmountView.setText(String.valueOf(paper.mTotalKShell));
            adapter.setList(toResultQuestions(paper));
        }
        mResultRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mResultRecyclerView.setAdapter(adapter);
        // The listener is read on every click, so it can be set or replaced after initViews. When
        // none is set, a click does nothing.
        mResultButton.setOnClickListener(view -> {
            if (resultClickListener != null) {
                resultClickListener.onClick(view, KShellGuessResultDialog.this);
            }
        });
    }

    /**
     * One result row per question of the paper, with the same outcome rule as the question list:
     * an aborted paper is ABORT, no right option yet is UNKNOWN, else the right option wins and the
     * other loses. A winning bet shows its amount times the odds, a lost one the amount bet.
     */
    static List<ResultQuestion> toResultQuestions(KShellGuessPaperResponse paper) {
        List<ResultQuestion> questions = new ArrayList<>();
        for (BetsQuestion betsQuestion : paper.mBets) {
            // Finds the user's bet on this question by bet id. A bet with an empty id never
            // matches, and the first match wins. When mUserBets is null, userBet stays null.
            UserBet userBet = null;
            if (paper.mUserBets != null) {
                for (UserBet bet : paper.mUserBets) {
                    if (!StringUtils.isEmpty(bet.mBetId) && StringUtils.equals(bet.mBetId, betsQuestion.mBetId)) {
                        userBet = bet;
                        break;
                    }
                }
            }
            // Aborted is checked first in the chain below. An aborted question therefore shows
            // ABORT on every option, even when it also has a right option.
            boolean aborted = KShellGuessQuestionStatus.fromStatus(betsQuestion.mStatus) == KShellGuessQuestionStatus.PAPER_ABORT;
            // A question counts as settled only when its right option has a non-empty id.
            boolean settled = betsQuestion.mRightOption != null && !StringUtils.isEmpty(betsQuestion.mRightOption.mOptionId);
            ResultQuestion question = new ResultQuestion();
            question.mTitle = betsQuestion.mTitle;
            for (BetOption betOption : betsQuestion.mBetOptions) {
                ResultOption option = new ResultOption();
                option.mText = betOption.mOption == null ? null : betOption.mOption.mContent;
                if (aborted) {
                    option.mKShellGuessResultStatus = KShellGuessResultStatus.ABORT;
                } else if (!settled || betOption.mOption == null) {
                    option.mKShellGuessResultStatus = KShellGuessResultStatus.UNKNOWN;
                } else if (StringUtils.equals(betsQuestion.mRightOption.mOptionId, betOption.mOption.mOptionId)) {
                    option.mKShellGuessResultStatus = KShellGuessResultStatus.WIN;
                } else {
                    option.mKShellGuessResultStatus = KShellGuessResultStatus.LOSE;
                }
                UserBetOption userBetOption = GuessUtils.findUserBetOption(betOption, userBet);
                // An option counts as uninvolved when no user bet option is found for it. Its
                // mDisplayIncome is then left unset.
                option.mUninvolved = userBetOption == null;
                if (userBetOption != null) {
                    // A winning bet of 100 at odds 1.85 shows Math.round(185.0), which is "185". A
                    // bet that lost, was aborted or is still unknown shows the bet's own display
                    // amount instead.
                    option.mDisplayIncome = option.mKShellGuessResultStatus == KShellGuessResultStatus.WIN
                            ? String.valueOf(Math.round(userBetOption.mAmount * betOption.mOptionOdds))
                            : userBetOption.mDisplayAmount;
                }
                question.mOptions.add(option);
            }
            questions.add(question);
        }
        return questions;
    }

    @Override
    public final boolean isSkipEnabled() {
        // Closes the sheet and returns true, so the back key press counts as handled.
        dismiss();
        return true;
    }
}
