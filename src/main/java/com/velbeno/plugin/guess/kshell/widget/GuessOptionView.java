/*
 * Renders one option of an open guess question: the option text, a status line with the odds and
 * any bet, and a result badge. bindOption stores the question status and picks USER_INVOLVED or
 * USER_UNINVOLVED by whether the user has a bet. It hands both to applyStatusTransition, which
 * sets clickability from the question status before applyStatus sets the enabled and selected
 * states. The overridden setSelected and setEnabled pass those states on to the child views, whose
 * color state lists then recolor the text. setResultStatus drives the result badge on its own.
 */
package com.velbeno.plugin.guess.kshell.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.plugin.guess.kshell.KShellGuessQuestionStatus;
import com.velbeno.plugin.guess.kshell.KShellGuessResultStatus;
import com.velbeno.plugin.guess.kshell.model.BetOption;
import com.velbeno.plugin.guess.kshell.model.UserBetOption;

public class GuessOptionView extends FrameLayout {

    @BindView(R.id.option_text) TextView mOptionText;
    @BindView(R.id.bet_status_text) TextView mStatusText;
    @BindView(R.id.item) View mItem;
    @BindView(R.id.guess_result) View mResultStatusText;
    /**
     * Question status from the last bindOption, read by applyStatus; it stays null until then,
     * which matches neither the cut-off check nor the abort check.
     */
    private KShellGuessQuestionStatus currentStatus;
    /**
     * Only 3 and 5 change anything: they pick the left or right background, and 3 also adds a
     * title shadow while selected. Other values keep the layout's own background.
     */
    private int position;

    public GuessOptionView(@NonNull Context context) {
        this(context, null);
    }

    public GuessOptionView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuessOptionView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating into this view before ButterKnife.bind makes sure the child views exist when
        // bind looks them up by id.
        inflate(getContext(), R.layout.live_guess_option_button, this);
        ButterKnife.bind(this);
        ColorStateList colorStateList = getResources().getColorStateList(R.color.live_guess_v2_option_title_text_color);
        mOptionText.setTextColor(colorStateList);
        ColorStateList colorStateList1 = getResources().getColorStateList(R.color.live_guess_v2_option_status_text_color);
        mStatusText.setTextColor(colorStateList1);
        applyStatus(KShellGuessQuestionStatus.UNKNOWN);
    }

    public void setText(@NonNull String text) {
        mOptionText.setText(text);
    }

    public void setPosition(int position) {
        this.position = position;
        switch (this.position) {
            case 3:
                mItem.setBackgroundResource(R.drawable.background_guess_v2_option_left);
                break;
            case 5:
                mItem.setBackgroundResource(R.drawable.background_guess_v2_option_right);
                break;
            default:
                break;
        }
    }

    /**
     * Only PAPER_GUESSING leaves the option clickable; every other question status, null included,
     * makes it unclickable.
     */
    private void applyStatusTransition(KShellGuessQuestionStatus currentStatus, KShellGuessQuestionStatus newStatus) {
        if (currentStatus == KShellGuessQuestionStatus.PAPER_GUESSING) {
            setClickable(true);
        } else {
            setClickable(false);
        }
        applyStatus(newStatus);
    }

    /**
     * newStatus is the user's involvement, while the currentStatus field holds the question
     * status. Example: USER_UNINVOLVED after PAPER_GUESS_CUT_OFF ends disabled and unselected.
     * USER_INVOLVED during PAPER_ABORT ends enabled but unselected, because the final check clears
     * the selection set in the switch.
     */
    private void applyStatus(KShellGuessQuestionStatus newStatus) {
        switch (newStatus) {
            case USER_INVOLVED:
                setEnabled(true);
                setSelected(true);
                break;
            case USER_UNINVOLVED:
                if (currentStatus == KShellGuessQuestionStatus.PAPER_GUESS_CUT_OFF) {
                    setEnabled(false);
                } else {
                    setEnabled(true);
                }
                setSelected(false);
                break;
            case UNKNOWN:
                setEnabled(true);
                setSelected(false);
                break;
            default: break;
        }
        if (currentStatus == KShellGuessQuestionStatus.PAPER_ABORT) {
            setSelected(false);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        mItem.setSelected(selected);
        mOptionText.setSelected(selected);
        mStatusText.setSelected(selected);
        // Only position 3 gets the 2dp shadow, offset 2dp down, and deselecting clears it. The
        // position must therefore be set before selection changes.
        if (selected) {
            mOptionText.setTypeface(Typeface.DEFAULT_BOLD);
            if (position == 3) {
                mOptionText.setShadowLayer(DimenUtils.dpToPx(2.0F), 0, DimenUtils.dpToPx(2.0F), Color.parseColor("#FFFC9420"));
            }
        } else {
            mOptionText.setTypeface(Typeface.DEFAULT);
            if (position == 3) {
                mOptionText.setShadowLayer(0, 0, 0, 0);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mItem.setEnabled(enabled);
        mOptionText.setEnabled(enabled);
        mStatusText.setEnabled(enabled);
    }

    public final void bindOption(BetOption betOption, UserBetOption bet, KShellGuessQuestionStatus status) {
        currentStatus = status;
        long betAmount = 0;
        String betAmountText = "";
        if (bet != null) {
            applyStatusTransition(status, KShellGuessQuestionStatus.USER_INVOLVED);
            betAmount = bet.mAmount;
            betAmountText = bet.mDisplayAmount;
        } else {
            applyStatusTransition(status, KShellGuessQuestionStatus.USER_UNINVOLVED);
        }
        // With a null mOption, neither the title nor the status text changes, so both keep what an
        // earlier bind set.
        if (betOption.mOption != null) {
            setText(betOption.mOption.mContent);
            double mOptionOdds = betOption.mOptionOdds;
            // betAmount only picks the form. The bet shown is bet.mDisplayAmount, appended after
            // the odds with one space. Odds go through String.valueOf, so odds of 2 show as 2.0.
            String statusString = betAmount == 0
                                ? String.format(getResources().getString(R.string.live_guess_odds), String.valueOf(mOptionOdds))
                                : String.format("%s %s", String.format(getResources().getString(R.string.live_guess_odds), String.valueOf(mOptionOdds)), String.format(getResources().getString(R.string.live_guess_bet), String.valueOf(betAmountText)));
            mStatusText.setText(statusString);
        }
    }

    public void setResultStatus(KShellGuessResultStatus resultStatus) {
        // WIN and LOSE both show the badge enabled and differ only in selection. ABORT shows it
        // disabled without touching selection, and UNKNOWN hides it.
        switch (resultStatus) {
            case WIN:
                mResultStatusText.setVisibility(VISIBLE);
                mResultStatusText.setSelected(true);
                mResultStatusText.setEnabled(true);
                break;
            case LOSE:
                mResultStatusText.setVisibility(VISIBLE);
                mResultStatusText.setSelected(false);
                mResultStatusText.setEnabled(true);
                break;
            case ABORT:
                mResultStatusText.setVisibility(VISIBLE);
                mResultStatusText.setEnabled(false);
                break;
            case UNKNOWN:
                mResultStatusText.setVisibility(GONE);
                break;
            default:
                break;
        }
    }
}
