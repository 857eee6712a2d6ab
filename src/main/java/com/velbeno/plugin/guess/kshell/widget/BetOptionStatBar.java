package com.velbeno.plugin.guess.kshell.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kwai.android.gzone.R;

/**
 * Two-sided bar of a shell guess question: the amounts bet on each option at its ends and a split
 * gradient fill (SplitGradientDrawable) showing their shares. Bound by QuestionItemPresenter.
 */
public class BetOptionStatBar extends FrameLayout {
    public TextView mLeftCnt;
    public TextView mRightCnt;
    public SplitGradientDrawable mStatDrawable;
    /** The running fill animation, kept so a rebind can stop it. */
    public ValueAnimator mAnimator;

    public BetOptionStatBar(Context context) {
        super(context);
        init();
    }

    public BetOptionStatBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BetOptionStatBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.live_guess_bet_option_stat_bar, this, true);
        mLeftCnt = (TextView) findViewById(R.id.left_tv);
        mRightCnt = (TextView) findViewById(R.id.right_tv);
        mStatDrawable = new SplitGradientDrawable();
        setColorful(true);
        ViewCompat.setBackground(findViewById(R.id.progress), mStatDrawable);
    }

    /**
     * Colourful bars for a question still open or settled; plain grey ones for a question that is
     * aborted or no longer takes bets.
     */
    public final void setColorful(boolean colorful) {
        if (colorful) {
            mStatDrawable.setGradientColors(getResources().getColor(R.color.live_guess_stat_left_start_color), getResources().getColor(R.color.live_guess_stat_left_end_color),
                    getResources().getColor(R.color.live_guess_stat_right_start_color), getResources().getColor(R.color.live_guess_stat_right_end_color));
        } else {
            int grey = getResources().getColor(R.color.live_guess_stat_disabled_color);
            mStatDrawable.setGradientColors(grey, grey, grey, grey);
        }
        mStatDrawable.invalidateSelf();
    }

    /**
     * Moves the fill with the animated share: a value of 0.7 sets level 7000.
     */
    public static final class LevelUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private final BetOptionStatBar statBar;

        public LevelUpdateListener(BetOptionStatBar statBar) {
            this.statBar = statBar;
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator animation) {
            float value = (Float) animation.getAnimatedValue();
            statBar.mStatDrawable.setLevel((int) (value * 10000.0f));
        }
    }
}
