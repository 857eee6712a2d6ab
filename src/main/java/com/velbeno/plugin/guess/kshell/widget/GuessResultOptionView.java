/*
 * Shows one option of a settled guess: the option text, an income or refund line, and a result
 * badge that starts visible and unselected. setOption first sets the badge and status text from
 * the result status. The uninvolved flag then overrides the status text and decides whether the
 * whole option is selected. The overridden setSelected pushes selection to the item background and
 * both texts.
 */
package com.velbeno.plugin.guess.kshell.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.velbeno.plugin.guess.kshell.model.result.ResultOption;

public class GuessResultOptionView extends FrameLayout {

    @BindView(R.id.option_text) TextView mOptionText;
    @BindView(R.id.bet_status_text) TextView mStatusText;
    @BindView(R.id.item) View mItem;
    @BindView(R.id.guess_result) View mResultStatusView;

    public GuessResultOptionView(@NonNull Context context) {
        this(context, null);
    }

    public GuessResultOptionView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuessResultOptionView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated into this view before ButterKnife.bind so the views it looks
        // up by id exist.
        inflate(getContext(), R.layout.live_guess_result_option_button, this);
        ButterKnife.bind(this);
        ColorStateList colorStateList = getResources().getColorStateList(R.color.live_guess_v2_result_option_title_text_color);
        mOptionText.setTextColor(colorStateList);
        ColorStateList colorStateList1 = getResources().getColorStateList(R.color.live_guess_v2_result_incom_text_color);
        mStatusText.setTextColor(colorStateList1);
        mItem.setBackgroundResource(R.drawable.background_guess_v2_result_option);
        mResultStatusView.setVisibility(VISIBLE);
        mResultStatusView.setSelected(false);
    }

    private void setText(@NonNull String text) {
        mOptionText.setText(text);
    }

    @Override
    public void setSelected(boolean selected) {
        mItem.setSelected(selected);
        mOptionText.setSelected(selected);
        mStatusText.setSelected(selected);
    }

    public void setOption(ResultOption resultOption) {
        // WIN selects the badge and LOSE clears it, and both show mDisplayIncome through the count
        // format. ABORT disables the badge and shows the refund text only to a user who bet. Any
        // other status just clears the badge selection.
        switch (resultOption.mKShellGuessResultStatus) {
            case WIN:
                mResultStatusView.setSelected(true);
                mStatusText.setText(String.format(getResources().getString(R.string.kshell_count), resultOption.mDisplayIncome));
                break;
            case LOSE:
                mResultStatusView.setSelected(false);
                mStatusText.setText(String.format(getResources().getString(R.string.kshell_count), resultOption.mDisplayIncome));
                break;
            case ABORT:
                mResultStatusView.setEnabled(false);
                if (!resultOption.mUninvolved) {
                    mStatusText.setText(R.string.live_guess_return_kshell);
                }
                break;
            default:
                mResultStatusView.setSelected(false);
                break;
        }
        // Runs after the switch, so an uninvolved option always shows the not-bet text, replacing
        // any income text set above, and is drawn unselected.
        if (resultOption.mUninvolved) {
            mStatusText.setText(R.string.live_guess_not_bet);
            setSelected(false);
        } else {
            setSelected(true);
        }
        setText(resultOption.mText);
    }
}
