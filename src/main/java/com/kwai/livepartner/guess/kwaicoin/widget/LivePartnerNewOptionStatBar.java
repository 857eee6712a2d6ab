/*
 * Shows two count labels over a two-sided bar whose fill is drawn by an OptionStatDrawable, which
 * is set as the progress view's background. onFinishInflate binds the child views and builds that
 * drawable with its four gradient colors, so updateStats works only after inflation. Each
 * updateStats call writes the labels and clamps the left share. It then writes ratios and levels
 * into the drawable's package fields and animates the drawable's level for the larger side, which
 * makes the drawable rebuild its rectangles and redraw.
 */
package com.kwai.livepartner.guess.kwaicoin.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;

public class LivePartnerNewOptionStatBar extends FrameLayout {
    @BindView(R.id.left_tv)
    TextView mLeftCnt;
    @BindView(R.id.right_tv)
    TextView mRightCnt;
    @BindView(R.id.progress)
    View mProgressBar;

    private OptionStatDrawable barDrawable;
    /**
     * Last applied shares. They start at an even split and always sum to 1 after updateStats.
     */
    private float leftRatio = 0.5f;
    private float rightRatio = 0.5f;

    /**
     * The one running fill animation, replaced on each update.
     */
    private ValueAnimator levelAnimator;

    public LivePartnerNewOptionStatBar(@NonNull Context context) {
        super(context);
    }

    public LivePartnerNewOptionStatBar(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LivePartnerNewOptionStatBar(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LivePartnerNewOptionStatBar(@NonNull Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fills mLeftCnt, mRightCnt and mProgressBar through the generated binding, which throws
        // if an id is missing from the inflated layout.
        ButterKnife.bind(this, this);

        barDrawable = new OptionStatDrawable();
        int leftStartColor = getResources().getColor(R.color.live_partner_progress_left_start_color);
        int leftEndColor = getResources().getColor(R.color.live_partner_progress_left_end_color);
        int rightStartColor = getResources().getColor(R.color.live_partner_progress_right_start_color);
        int rightEndColor = getResources().getColor(R.color.live_partner_progress_right_end_color);
        barDrawable.leftStartColor = leftStartColor;
        barDrawable.leftEndColor = leftEndColor;
        barDrawable.rightStartColor = rightStartColor;
        barDrawable.rightEndColor = rightEndColor;
        ViewCompat.setBackground(mProgressBar, barDrawable);
    }

    /**
     * Only leftRatio decides the split. rightRatio is used just to detect the all-zero case and is
     * then recomputed as 1 minus the left share.
     */
    public final void updateStats(float leftRatio, float rightRatio, String leftCnt, String rightCnt) {
        mLeftCnt.setText(leftCnt);
        mRightCnt.setText(rightCnt);

        this.leftRatio = leftRatio;
        this.rightRatio = rightRatio;

        // Clamping keeps each side between 8% and 92% of the width. For example, left 0.03 becomes
        // 0.08 with right 0.92, and 0 and 0 become an even 0.5 split.
        if (leftRatio == 0f && rightRatio == 0f) {
            this.leftRatio = 0.5f;
        } else if (leftRatio <= 0.08f) {
            this.leftRatio = 0.08f;
        } else if (leftRatio >= 0.92f) {
            this.leftRatio = 0.92f;
        }

        this.rightRatio = 1f - this.leftRatio;

        // The drawable reads these fields inside onLevelChange, so they must be set before any
        // setLevel call below. For example, left 0.75 gives leftLevel 7500 and rightLevel 2500.
        barDrawable.leftRatio = this.leftRatio;
        barDrawable.rightRatio = this.rightRatio;
        barDrawable.leftLevel = (int) (barDrawable.leftRatio * 10000);
        barDrawable.rightLevel = 10000 - barDrawable.leftLevel;

        // Stops the previous animation so that two animators never drive the level at once.
        if (levelAnimator != null) {
            levelAnimator.removeAllListeners();
            levelAnimator.cancel();
            levelAnimator = null;
        }

        // Animate the larger side from zero unless the drawable already shows it
        if (this.leftRatio >= this.rightRatio) {
            // Skips the animation when the level already equals the target, so repeating the same
            // split does not restart the fill from zero.
            if (barDrawable.getLevel() != (int) (this.leftRatio * 10000)) {
                barDrawable.setLevel(0);

                levelAnimator = ValueAnimator.ofFloat(0, this.leftRatio);
                levelAnimator.setInterpolator(new LinearInterpolator());
                // Duration scales with the share, with a full width taking 1000 ms. For example,
                // 0.75 runs for 750 ms while the level climbs linearly from 0 to 7500.
                levelAnimator.setDuration((long) (this.leftRatio * 1000));
                levelAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public final void onAnimationUpdate(ValueAnimator animation) {
                        float value = (Float) animation.getAnimatedValue();
                        barDrawable.setLevel((int) (value * 10000));
                    }
                });
                levelAnimator.start();
            }
        } else {
            // Same as the branch above, but driven by the right share. The drawable grows the
            // right segment from the right edge and stops the left one at its fixed level.
            if (barDrawable.getLevel() != (int) (this.rightRatio * 10000)) {
                barDrawable.setLevel(0);

                levelAnimator = ValueAnimator.ofFloat(0, this.rightRatio);
                levelAnimator.setInterpolator(new LinearInterpolator());
                levelAnimator.setDuration((long) (this.rightRatio * 1000));
                levelAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public final void onAnimationUpdate(ValueAnimator animation) {
                        float value = (Float) animation.getAnimatedValue();
                        barDrawable.setLevel((int) (value * 10000));
                    }
                });
                levelAnimator.start();
            }
        }
    }
}
