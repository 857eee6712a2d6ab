/*
 * Animates one repeating ValueAnimator whose 0 to 1 fraction is kept in mFraction and painted by
 * onDraw as a centred band that widens and fades. startRequested holds the wish to load apart from
 * attachment. startLoading always sets it, onAttachedToWindow replays startLoading while it is
 * set, and onDetachedFromWindow cancels the animator but keeps the wish, so a reattached bar
 * starts again. stopLoading clears the wish and the band. The listener set by
 * setAnimatorListenerAdapter hears the end and cancel events of each animator, including the
 * cancels caused by a restart.
 */
package com.velbeno.gifshow.detail.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The thin loading bar under a slide-play video: a band that grows from the middle to both edges
 * and repeats while loading. A start asked for before the view is attached waits for the
 * attach.
 */
public class SlidePlayVideoLoadingProgressBar extends View {
    /**
     * Length of one grow-and-fade pass; the animator repeats it without end.
     */
    private static final long CYCLE_MS = 500L;

    public ValueAnimator animator;
    public boolean attached;
    /**
     * Stays true across detach and reattach until stopLoading clears it.
     */
    public boolean startRequested;
    private AnimatorListenerAdapter mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * At 0 onDraw paints nothing.
     */
    private float mFraction;

    public SlidePlayVideoLoadingProgressBar(Context context) {
        super(context);
        // Only the colour matters here; onDraw sets the alpha again on each frame.
        mPaint.setColor(0xFFFFFFFF);
    }

    public SlidePlayVideoLoadingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFFFFFFFF);
    }

    public void setAnimatorListenerAdapter(AnimatorListenerAdapter listener) {
        mListener = listener;
    }

    public void startLoading() {
        startRequested = true;
        // Drops any running animator first, so only one runs and each start begins at fraction 0.
        stopAnimator();
        // Before attach only the request is stored; onAttachedToWindow calls this method again.
        if (!attached) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(CYCLE_MS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            mFraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mListener != null) {
                    mListener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (mListener != null) {
                    mListener.onAnimationCancel(animation);
                }
            }
        });
        animator.start();
    }

    public void stopLoading() {
        startRequested = false;
        stopAnimator();
        // Without this reset the last frame's band would stay drawn after the stop.
        mFraction = 0f;
        invalidate();
    }

    private void stopAnimator() {
        if (animator != null) {
            // Removing the update listener before the cancel keeps the dropped animator from
            // writing mFraction or invalidating.
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if (startRequested) {
            startLoading();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // startRequested is left set, so a later attach restarts the animation.
        attached = false;
        stopAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mFraction <= 0f) {
            return;
        }
        float half = getWidth() / 2f;
        // Example: width 400 and fraction 0.5 give half 200, reach 100, a band from 100 to 300,
        // and alpha (int) 127.5 = 127; near fraction 1 the band spans the full width and is almost
        // transparent.
        float reach = half * mFraction;
        mPaint.setAlpha((int) (255 * (1f - mFraction)));
        canvas.drawRect(half - reach, 0, half + reach, getHeight(), mPaint);
    }
}
