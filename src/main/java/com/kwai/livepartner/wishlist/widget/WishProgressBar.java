/*
 * Horizontal progress bar for a wish: a faint drawable fills the whole frame as the track, and a
 * gradient drawable on the bound child view shows progress through its level. onFinishInflate must
 * run before animateProgress, since it creates both drawables. animateProgress turns a
 * current/total pair into a clamped fraction and animates the level from zero up to it.
 */
package com.kwai.livepartner.wishlist.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.velbeno.plugin.quiz.widget.RoundCapDrawable;

public class WishProgressBar extends FrameLayout {

    @BindView(R.id.progress)
    View mProgress;

    private RoundCapDrawable progressDrawable;
    private RoundCapDrawable backgroundDrawable;
    private Animator progressAnimator;

    public WishProgressBar(Context context) {
        this(context, null);
    }

    public WishProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WishProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);

        // Body and cap share the same translucent color, so the track reads as one faint bar.
        RoundCapDrawable backgroundDrawable = new RoundCapDrawable();
        backgroundDrawable.setColor(0x1AFF833A);
        backgroundDrawable.setBackgroundColor(0);
        backgroundDrawable.setCapColor(0x1AFF833A);
        this.backgroundDrawable =  backgroundDrawable;

        // The level that animateProgress sets, the fraction times 10000, is what moves this
        // drawable.
        progressDrawable = new RoundCapDrawable(RoundCapDrawable.ProgressType.Scale);

        progressDrawable.startColor = 0xFFFFBD46;
        progressDrawable.endColor = 0xFFFF5055;

        progressDrawable.setBackgroundColor(0);
        progressDrawable.setCapColor(0xFFFF5055);
        ViewCompat.setBackground(mProgress, progressDrawable);
        ViewCompat.setBackground(this, this.backgroundDrawable);
    }

    public final void animateProgress(long currentPercent, long totalPercent) {

        // A running animation is cancelled and released first, so two animators never drive the
        // level at once.
        if (progressAnimator != null) {
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
            progressAnimator = null;
        }

        // A total of 0 is treated as 1 to avoid dividing by zero; for example 3 of 10 gives 0.3.
        float percent = currentPercent * 1.0f / (totalPercent == 0? 1 : totalPercent);
        // Clamped to 0.05..1 so an empty wish still shows a sliver and overshoot fills the bar: 0
        // becomes 0.05, 12 of 10 becomes 1.
        percent = percent <= 0.05? 0.05f : ((percent >= 1.f)? 1.f : percent);
        // Skips the animation when the drawable already sits at the target level, for example 3000
        // for 0.3; otherwise it restarts from 0.
        if (progressDrawable.getLevel() != (int) (percent * 10000)) {
            progressDrawable.setLevel(0);
            final ValueAnimator animator = ValueAnimator.ofFloat(0.f, percent);
            animator.setInterpolator(new DecelerateInterpolator());
            // Duration scales with the fraction: 0.3 takes 180 ms, a full bar 600 ms.
            animator.setDuration((long) (percent * 600f));
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public final void onAnimationUpdate(ValueAnimator va) {
                    float value = (float) va.getAnimatedValue();
                    progressDrawable.setLevel((int) (value * 10000));
                }
            });
            animator.start();
            progressAnimator = animator;

        }
    }
}
