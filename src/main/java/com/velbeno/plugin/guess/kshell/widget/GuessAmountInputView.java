package com.velbeno.plugin.guess.kshell.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.plugin.guess.kshell.GuessUtils;
import com.velbeno.plugin.guess.kshell.QuestionListDialog;
import com.velbeno.plugin.guess.kshell.model.BetOption;
import com.velbeno.plugin.guess.kshell.model.BetsQuestion;
import com.velbeno.plugin.guess.kshell.model.KShellGuessConfig;
import com.velbeno.utility.AnimUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Amount input of the shell guess: the chosen question and option, the odds, a shell count typed
 * or built from preset amounts (the last preset cell bets everything), and a confirm button that
 * is enabled only for an amount between the configured minimum and the shells at hand.
 */
public class GuessAmountInputView extends LinearLayout {
    public BetsQuestion currentQuestion;
    public BetOption currentOption;
    public QuestionListDialog parentDialog;

    public View mLoadingView;
    public EditText mKShellCountEditText;
    public TextView mOddsTextView;
    public TextView mQuestionTitleView;
    public TextView mUserGuessOptionView;
    View mConfirmButton;
    GridView mPresetGridView;

    /** The amount about to be bet. */
    public long mBetAmount;
    /** The most that can be bet: the shells at hand, capped by the configured maximum. */
    public long mMaxAmount;
    long mMinAmount;
    long mConfigMaxAmount = Long.MAX_VALUE;
    long mTotalKShell;
    /** Amount filled in when an option is chosen; 0 leaves the field empty. */
    public long defaultAmount;
    public List<Integer> mPresetAmounts = new ArrayList<>();
    /** Set to stop a running slide-in at its next frame (see SlideAnimatorUpdateListener). */
    public boolean mAnimationCancelled;

    public GuessAmountInputView(Context context) {
        super(context);
        init();
    }

    public GuessAmountInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GuessAmountInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // Taps on empty space stay in the input instead of reaching the list behind it.
        setClickable(true);
        LayoutInflater.from(getContext()).inflate(R.layout.live_guess_amount_input_view, this, true);
        mLoadingView = findViewById(R.id.amount_loading_view);
        mKShellCountEditText = (EditText) findViewById(R.id.kshell_count_edit);
        mOddsTextView = (TextView) findViewById(R.id.odds_text);
        mQuestionTitleView = (TextView) findViewById(R.id.question_title);
        mUserGuessOptionView = (TextView) findViewById(R.id.user_guess_option);
        mConfirmButton = findViewById(R.id.confirm_button);
        mPresetGridView = (GridView) findViewById(R.id.preset_amount_grid);
        mPresetGridView.setOnItemClickListener(new PresetAmountClickListener(this));
        mKShellCountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onAmountEdited(s.toString());
            }
        });
        mConfirmButton.setEnabled(false);
    }

    /**
     * A typed amount above the maximum is cut to it (for example 500 with 300 shells gives 300);
     * text that is no number counts as 0.
     */
    final void onAmountEdited(String text) {
        long amount;
        try {
            amount = text.isEmpty() ? 0 : Long.parseLong(text);
        } catch (NumberFormatException e) {
            amount = text.matches("\\d+") ? Long.MAX_VALUE : 0;
        }
        if (amount > mMaxAmount) {
            mBetAmount = mMaxAmount;
            mKShellCountEditText.setText(String.valueOf(mBetAmount));
            mKShellCountEditText.setSelection(mKShellCountEditText.length());
            // As with the presets: with nothing to spend the user is told so, else that this is all.
            if (mMaxAmount == 0) {
                onNoAvailableAmount();
            } else {
                onMaxAmountReached();
            }
            return;
        }
        mBetAmount = amount;
        updateConfirmState();
    }

    private void updateConfirmState() {
        mConfirmButton.setEnabled(currentOption != null && mBetAmount > 0 && mBetAmount >= mMinAmount && mBetAmount <= mMaxAmount);
    }

    public final void setConfirmOnClickListener(View.OnClickListener listener) {
        mConfirmButton.setOnClickListener(listener);
    }

    public final void setParentDialog(QuestionListDialog dialog) {
        this.parentDialog = dialog;
    }

    /**
     * Takes the bet limits and the preset amounts; the grid shows the presets in order and a last
     * cell for everything.
     */
    public final void setConfig(KShellGuessConfig config) {
        mMinAmount = config.mMinBetAmount;
        mConfigMaxAmount = config.mMaxBetAmount > 0 ? config.mMaxBetAmount : Long.MAX_VALUE;
        mPresetAmounts = config.mBetAmountLevels != null ? config.mBetAmountLevels : new ArrayList<Integer>();
        List<String> labels = new ArrayList<>();
        for (Integer amount : mPresetAmounts) {
            labels.add("+" + amount);
        }
        labels.add(getResources().getString(R.string.live_guess_bet_all));
        mPresetGridView.setAdapter(new ArrayAdapter<>(getContext(), R.layout.live_guess_amount_preset_item, labels));
        setKShell(mTotalKShell);
    }

    /** The user's shells; with the configured maximum they bound what can be bet. */
    public final void setKShell(long totalKShell) {
        mTotalKShell = totalKShell;
        mMaxAmount = Math.max(0, Math.min(totalKShell, mConfigMaxAmount));
        if (mBetAmount > mMaxAmount) {
            mBetAmount = mMaxAmount;
            mKShellCountEditText.setText(String.valueOf(mBetAmount));
        }
        updateConfirmState();
    }

    /** Empties the amount for a new choice; the confirm button waits for an amount. */
    public final void resetInput() {
        mBetAmount = defaultAmount;
        mKShellCountEditText.setText(defaultAmount == 0 ? null : String.valueOf(defaultAmount));
        updateConfirmState();
    }

    final void onNoAvailableAmount() {
        GuessUtils.showSnackbar(GifshowApplication.getAppContext().getString(R.string.live_guess_kshell_not_enough), parentDialog);
    }

    final void onMaxAmountReached() {
        updateConfirmState();
        GuessUtils.showSnackbar(GifshowApplication.getAppContext().getString(R.string.live_guess_kshell_all_used), parentDialog);
    }

    /**
     * Slides the input out (to the right in landscape, down otherwise) and then hides it. A slide-in
     * still running stops first.
     */
    public final void hide() {
        mAnimationCancelled = true;
        scrollTo(0, 0);
        TranslateAnimation animation = GifshowApplication.isLandscape()
                ? new TranslateAnimation(0, getMeasuredWidth(), 0, 0)
                : new TranslateAnimation(0, 0, 0, getMeasuredHeight());
        animation.setDuration(200);
        animation.setAnimationListener(new AnimUtils.SimpleAnimationListener() {
            @Override
            public final void onAnimationEnd(Animation anim) {
                super.onAnimationEnd(anim);
                setVisibility(View.GONE);
            }
        });
        startAnimation(animation);
    }

    /**
     * Drives the slide-in that follows the keyboard: the content starts measuredHeight below its
     * place and is back in place when the animation ends or is cancelled.
     */
    public static final class SlideInListener extends AnimatorListenerAdapter {
        private final GuessAmountInputView inputView;
        private final int measuredHeight;

        public SlideInListener(GuessAmountInputView inputView, int measuredHeight) {
            this.inputView = inputView;
            this.measuredHeight = measuredHeight;
        }

        @Override
        public final void onAnimationStart(Animator animation) {
            inputView.mAnimationCancelled = false;
            inputView.scrollTo(0, -measuredHeight);
        }

        @Override
        public final void onAnimationEnd(Animator animation) {
            inputView.scrollTo(0, 0);
        }
    }
}
