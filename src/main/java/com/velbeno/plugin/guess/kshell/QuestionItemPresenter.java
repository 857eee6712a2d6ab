/*
 * Binds one two-option guessing question to its row: the title, the 1-based question number, two
 * option views and a split stat bar showing how the bet amounts divide. On bind it finds the
 * user's own bet for this question, gives each option view its option, the user's pick and the
 * question status, then sets win, lose, abort or unknown results. The stat bar's split is computed
 * from the two option amounts and animated from zero. Taps on either option report the question
 * and option index 0 or 1 to the select listener.
 */
package com.velbeno.plugin.guess.kshell;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.plugin.guess.kshell.model.BetOption;
import com.velbeno.plugin.guess.kshell.model.BetsQuestion;
import com.velbeno.plugin.guess.kshell.model.Option;
import com.velbeno.plugin.guess.kshell.model.UserBet;
import com.velbeno.plugin.guess.kshell.widget.BetOptionStatBar;
import com.velbeno.plugin.guess.kshell.widget.GuessOptionView;
import com.velbeno.plugin.guess.kshell.widget.SplitGradientDrawable;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.StringUtils;

import java.util.Iterator;
import java.util.List;

public class QuestionItemPresenter extends PresenterV2 implements View.OnClickListener {

    @BindView(R.id.guess_title)
    TextView mTitle;
    @BindView(R.id.question_number)
    TextView mOptionIndex;
    @BindView(R.id.option1)
    GuessOptionView mOptionView1;
    @BindView(R.id.option2)
    GuessOptionView mOptionView2;
    @BindView(R.id.option_stat_bar)
    BetOptionStatBar mBetOptionStatBar;

    /**
     * Must be set before onBind, which reads it without a null check.
     */
    BetsQuestion question;

    /**
     * Must be set before any option view is clicked.
     */
    QuestionListAdapter.QuestionSelectListener selectListener;

    /**
     * May be null or empty, in which case no user bet is matched.
     */
    List<UserBet> userBets;


    /**
     * Cached from the latest bind and read again while computing the stat bar.
     */
    private BetOption firstOption;
    private BetOption secondOption;

    @Override
    protected final void onBind() {
        super.onBind();

        mOptionView1.setOnClickListener(this);
        mOptionView2.setOnClickListener(this);

        mOptionView1.setPosition(0x00000003);
        mOptionView2.setPosition(0x00000005);

        // The user's bet on this question, if any
        UserBet userBet = null;
        // Takes the first bet whose non-empty mBetId equals the question's mBetId; userBet stays
        // null when nothing matches.
        if (!CollectionUtils.isEmpty(userBets)) {
            Iterator<UserBet> iterator = userBets.iterator();
            while (iterator.hasNext()) {
                UserBet bet = iterator.next();
                if (!StringUtils.isEmpty((CharSequence) bet.mBetId)
                        && StringUtils.equals((CharSequence) bet.mBetId, (CharSequence) question.mBetId)) {
                    userBet = bet;
                    break;
                }
            }
        }

        BetsQuestion betsQuestion = question;
        mTitle.setText(betsQuestion.mTitle);

        firstOption = betsQuestion.getFirstOption();
        secondOption = betsQuestion.getSecondOption();

        KShellGuessQuestionStatus status = KShellGuessQuestionStatus.fromStatus(betsQuestion.mStatus);
        mOptionView1.bindOption(firstOption, GuessUtils.findUserBetOption(firstOption, userBet), status);
        mOptionView2.bindOption(secondOption, GuessUtils.findUserBetOption(secondOption, userBet), status);

        Option rightOption = betsQuestion.mRightOption;

        status = KShellGuessQuestionStatus.fromStatus(betsQuestion.mStatus);

        // An aborted question marks both sides ABORT whatever the right option is; with no settled
        // option id both stay UNKNOWN.
        if (status == KShellGuessQuestionStatus.PAPER_ABORT) {
            mOptionView1.setResultStatus(KShellGuessResultStatus.ABORT);
            mOptionView2.setResultStatus(KShellGuessResultStatus.ABORT);
        } else if (rightOption == null || StringUtils.isEmpty((CharSequence) rightOption.mOptionId)) {
            mOptionView1.setResultStatus(KShellGuessResultStatus.UNKNOWN);
            mOptionView2.setResultStatus(KShellGuessResultStatus.UNKNOWN);
        } else {
            // If the right option id matches neither option, neither view's result status is set
            // here.
            if (StringUtils.equals((CharSequence) rightOption.mOptionId, (CharSequence) firstOption.mOption.mOptionId)) {
                mOptionView1.setResultStatus(KShellGuessResultStatus.WIN);
                mOptionView2.setResultStatus(KShellGuessResultStatus.LOSE);
            } else if (StringUtils.equals((CharSequence) rightOption.mOptionId, (CharSequence) secondOption.mOption.mOptionId)) {
                mOptionView1.setResultStatus(KShellGuessResultStatus.LOSE);
                mOptionView2.setResultStatus(KShellGuessResultStatus.WIN);
            }

        }

        // A zero total yields an even 0.5 split instead of dividing by zero; for amounts 30 and
        // 70, value is 0.3.
        long optionAmount = firstOption.mOptionAmount + secondOption.mOptionAmount;
        float value = optionAmount == 0 ? 0.5f : (float) firstOption.mOptionAmount / optionAmount;

        // The labels show mDisplayAmount, while the split itself uses mOptionAmount.
        mBetOptionStatBar.mLeftCnt.setText(String.valueOf(firstOption.mDisplayAmount));
        mBetOptionStatBar.mRightCnt.setText(String.valueOf(secondOption.mDisplayAmount));

        // Keep both sides of the bar visible
        if (value == 0.0f && 1.0f - value == 0.0f) {
            value = 0.5f;
        } else if (value <= 0.1f) {
            value = 0.1f;
        } else if (value >= 0.9f) {
            value = 0.9f;
        }
        float rightValue = 1.0f - value;

        SplitGradientDrawable drawable = mBetOptionStatBar.mStatDrawable;
        drawable.startRatio = value;
        drawable.endRatio = rightValue;
        // Ratios become drawable levels on a 0 to 10000 scale, e.g. 0.3 gives maxLevel 3000 and
        // endLevel 7000.
        drawable.maxLevel = (int) (drawable.startRatio * 10000.0f);
        drawable.endLevel = 10000 - drawable.maxLevel;

        // An animator left from an earlier bind is stripped of listeners and cancelled so it stops
        // updating this bar.
        if (mBetOptionStatBar.mAnimator != null) {
            mBetOptionStatBar.mAnimator.removeAllListeners();
            mBetOptionStatBar.mAnimator.cancel();
            mBetOptionStatBar.mAnimator = null;
        }

        // Animate the larger side from zero
        if (value >= rightValue) {
            if (mBetOptionStatBar.mStatDrawable.getLevel() != (int) (value * 10000.0f)) {
                mBetOptionStatBar.mStatDrawable.setLevel(0);
                ValueAnimator animator = ValueAnimator.ofFloat(0.0f, value);
                animator.setInterpolator(new LinearInterpolator());
                animator.setDuration((long) (value * 1000.0f));
                animator.addUpdateListener(new BetOptionStatBar.LevelUpdateListener(mBetOptionStatBar));
                animator.start();
                mBetOptionStatBar.mAnimator = animator;
            }
        } else if (mBetOptionStatBar.mStatDrawable.getLevel() != (int) (rightValue * 10000.0f)) {
            mBetOptionStatBar.mStatDrawable.setLevel(0);
            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, rightValue);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration((long) (rightValue * 1000.0f));
            animator.addUpdateListener(new BetOptionStatBar.LevelUpdateListener(mBetOptionStatBar));
            animator.start();
            mBetOptionStatBar.mAnimator = animator;
        }

        // Aborted and cut-off questions draw the bar without colour; every other status draws it
        // in colour.
        if (status == KShellGuessQuestionStatus.PAPER_ABORT) {
            mBetOptionStatBar.setColorful(false);
        } else if (status == KShellGuessQuestionStatus.PAPER_GUESS_CUT_OFF) {
            mBetOptionStatBar.setColorful(false);
        } else {
            mBetOptionStatBar.setColorful(true);
        }

        // mIndex is zero-based, so index 0 shows "1. ".
        mOptionIndex.setText(String.format("%1s. ", String.valueOf(betsQuestion.mIndex + 1)));

    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view are ignored.
        if (v.equals(mOptionView1)) {
            selectListener.onQuestionSelected(question, 0);

        } else if (v.equals(mOptionView2)) {
            selectListener.onQuestionSelected(question, 1);
        }

    }
}
