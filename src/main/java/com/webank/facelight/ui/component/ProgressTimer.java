/*
 * Drives a ProgressAnimator with the platform CountDownTimer. Each tick sets the share of
 * targetProgress that matches the share of the duration already gone, and onFinish sets exactly
 * the target, because the last tick can come before the end.
 */
package com.webank.facelight.ui.component;

import android.os.CountDownTimer;

/**
 * Moves a ProgressAnimator from 0 towards targetProgress over durationMillis, in steps of
 * durationMillis / steps.
 */
public final class ProgressTimer extends CountDownTimer {
    private final ProgressAnimator mAnimator;
    private final long mDuration;
    private final float mTarget;

    public ProgressTimer(ProgressAnimator animator, long durationMillis, float targetProgress, int steps) {
        // The two max calls keep the interval at 1 ms or more: zero steps would divide by zero,
        // and a duration shorter than the step count would give 0. For example, 3000 ms in 30
        // steps ticks every 100 ms.
        super(durationMillis, Math.max(1L, durationMillis / Math.max(1, steps)));
        mAnimator = animator;
        mDuration = durationMillis;
        mTarget = targetProgress;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // For example, with target 0.9, a duration of 3000 and 1000 ms left: 0.9 * 2000 / 3000 =
        // 0.6.
        mAnimator.setProgress(mTarget * (mDuration - millisUntilFinished) / mDuration);
    }

    @Override
    public final void onFinish() {
        mAnimator.setProgress(mTarget);
    }
}
